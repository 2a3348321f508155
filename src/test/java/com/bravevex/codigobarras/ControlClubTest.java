/*
 * Checks the four club screens that judge a fan by the identity number alone, with no ticket step.
 * A scanned or typed number is shown in textViewCedula, and the result image tells whether the
 * number is on the Estadio Seguro list. Each test opens a screen with the visiting team as the
 * "equipoVisita" extra and presses a button that starts a reader for a result. It then answers
 * that pending request through Apoyo. Daily entry counts are read back with admin() to confirm
 * that scans were stored per date.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cobreloa, DeportesLaSerena, DeportesOvalle and CoquimboUnido: the ID alone decides. */
@RunWith(RobolectricTestRunner.class)
public class ControlClubTest {

    @Test
    public void elRutVetadoMuestraEstadioSeguroYLosDemasEntran() {
        // Runs the same steps on every class in the list, and passes the class name as the
        // assertion message so a failure names the screen.
        for (Class<? extends Activity> clase : java.util.Arrays.asList(Cobreloa.class, DeportesLaSerena.class, DeportesOvalle.class, CoquimboUnido.class)) {
            Activity pantalla = abrir(clase, "Colo Colo");
            assertEquals("Colo Colo", texto(pantalla, R.id.textViewEquipoVisita));
            pulsar(pantalla, R.id.buttonEscanearCedula);
            // escanear answers the request started by the button just pressed, so that press must
            // come first; with no pending request there is nothing to answer.
            escanear(pantalla, "21862514");
            assertEquals(clase.getSimpleName(), "21862514", texto(pantalla, R.id.textViewCedula));
            assertEquals(clase.getSimpleName(), R.drawable.accesodenegadoestadioseguro, imagen(pantalla));

            pulsar(pantalla, R.id.buttonEscanearCedulaAntigua);
            // peek leaves the CedulaAntigua request in place, so teclear can still take and answer
            // it next.
            assertEquals(CedulaAntigua.class.getName(), org.robolectric.Shadows.shadowOf(pantalla).peekNextStartedActivityForResult().intent.getComponent().getClassName());
            // teclear returns the number as the result Intent's data, the way the keypad answers;
            // a number ending in K is expected to show as typed and be let in.
            teclear(pantalla, "1234567K");
            assertEquals(clase.getSimpleName(), "1234567K", texto(pantalla, R.id.textViewCedula));
            assertEquals(clase.getSimpleName(), R.drawable.accesopermitido, imagen(pantalla));
        }
    }

    @Test
    public void alGirarConElLectorAbiertoLaCedulaLlegaIgual() {
        // Built through its controller rather than with abrir, because the controller is needed to
        // apply the rotation below.
        ActivityController<DeportesOvalle> ovalle = Robolectric.buildActivity(DeportesOvalle.class,
                new Intent(RuntimeEnvironment.getApplication(), DeportesOvalle.class).putExtra("equipoVisita", "Colo Colo")).setup();
        pulsar(ovalle.get(), R.id.buttonEscanearCedula);
        Configuration girada = new Configuration(ovalle.get().getResources().getConfiguration());
        girada.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating recreates the activity, so ovalle.get() from here on is the new instance; the
        // scan result goes straight to it with request code 0, and it must still show and judge
        // the number.
        ovalle.configurationChange(girada);
        ovalle.get().onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "21862514"));
        assertEquals("21862514", texto(ovalle.get(), R.id.textViewCedula));
        assertEquals(R.drawable.accesodenegadoestadioseguro, imagen(ovalle.get()));
    }

    @Test
    public void coquimboUnidoCuentaLosIngresosDelDiaAlReabrir() {
        // A count stored under an older date must neither show on screen nor change, which the
        // last assertion checks.
        admin().InsertarIngreso("7", "1-1-2020");
        CoquimboUnido pantalla = abrir(CoquimboUnido.class, "Coquimbo Unido");
        assertEquals("0", texto(pantalla, R.id.textViewIngresos));
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        pulsar(pantalla, R.id.buttonEscanearCedula);
        // 12345678 counts as one entry, while 21862514 is denied and adds nothing, so the counter
        // reads 1.
        escanear(pantalla, "21862514");
        assertEquals("1", texto(pantalla, R.id.textViewIngresos));

        // A fresh screen reads today's count back from storage, so it starts at 1 instead of 0.
        pantalla = abrir(CoquimboUnido.class, "Coquimbo Unido");
        assertEquals("1", texto(pantalla, R.id.textViewIngresos));
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        // ObtenerIngresos takes the date in the d-M-yyyy form that hoy() builds; counts are kept
        // per day.
        assertEquals("2", admin().ObtenerIngresos(hoy()));
        assertEquals("7", admin().ObtenerIngresos("1-1-2020"));
    }
}
