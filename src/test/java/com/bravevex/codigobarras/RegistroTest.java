/*
 * Checks the Registro screen. A known club code stores the user and moves on to MainActivity, an
 * unknown or empty code does nothing, and a user already stored skips the screen at once.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

    /**
     * Opens a fresh Registro, types the code and presses Registrar, then returns the screen so the
     * caller can check what it started.
     */
    private Registro escribir(String codigo) {
        Registro registro = abrir(Registro.class, null);
        ((EditText) registro.findViewById(R.id.editTextRegistrar)).setText(codigo);
        pulsar(registro, R.id.buttonRegistrar);
        return registro;
    }

    @Test
    public void unCodigoAceptadoGuardaElUsuarioYAbreMainActivity() {
        Registro registro = escribir("coquimbounido");
        assertEquals("coquimbounido", admin().GetUsuario());
        assertEquals(MainActivity.class.getName(), siguiente(registro).getComponent().getClassName());
    }

    @Test
    public void unCodigoDesconocidoOVacioNoHaceNada() {
        // Neither the unknown code nor the empty one starts an activity, and no user is stored
        // after both.
        assertNull(siguiente(escribir("Cobreloa")));
        assertNull(siguiente(escribir("")));
        assertFalse(admin().HayUsuario());
    }

    @Test
    public void conUsuarioGuardadoPasaDeInmediato() {
        // registrar stores a user before the screen opens, so Registro goes straight to
        // MainActivity without any typing.
        registrar("rangers");
        assertEquals(MainActivity.class.getName(), siguiente(abrir(Registro.class, null)).getComponent().getClassName());
    }
}
