/*
 * Tests how MainActivity routes on start from what is stored: the registered user and, for some
 * clubs, the availability row for today. A club that opens directly gets its screen started, and
 * rangers gets its team list, whose choice goes on to EscanearRangers2019. A club with no valid
 * availability for today stays on the screen and asks to update the key, and with no user the app
 * goes back to Registro. The login button's network check is tested by removing the active
 * network.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void unClubDirectoAbreSuPantallaConSuNombre() {
        // registrar stores the user where MainActivity looks for it; no availability row is added,
        // and this club still opens directly.
        registrar("deportesantofagasta");
        MainActivity main = abrir(MainActivity.class, null);
        // The stored key is shown as a display name, so deportesantofagasta appears as Deportes
        // Antofagasta.
        assertEquals("Deportes Antofagasta", texto(main, R.id.textViewUsuario));
        assertEquals(DeportesAntofagasta.class.getName(), siguiente(main).getComponent().getClassName());
    }

    @Test
    public void rangersAbreSuListaYElEquipoElegidoLlegaAEscanearRangers2019() {
        registrar("rangers");
        Intent lista = siguiente(abrir(MainActivity.class, null));
        assertEquals(Rangers.class.getName(), lista.getComponent().getClassName());

        // The list is built with the very Intent MainActivity sent.
        Rangers rangers = Robolectric.buildActivity(Rangers.class, lista).setup().get();
        ListView equipos = (ListView) rangers.findViewById(R.id.listViewEquipos);
        // Row 16 is expected to hold Colo Colo, whose name Rangers passes on as equipoVisita.
        shadowOf(equipos).performItemClick(16);
        Intent escanear = siguiente(rangers);
        assertEquals(EscanearRangers2019.class.getName(), escanear.getComponent().getClassName());
        EscanearRangers2019 pantalla = Robolectric.buildActivity(EscanearRangers2019.class, escanear).setup().get();
        assertEquals("Colo Colo", texto(pantalla, R.id.textViewEquipoVisita));
    }

    @Test
    public void conLaDisponibilidadDeHoyAbreElClubConSuEquipoVisita() {
        registrar("cobreloa");
        // The date uses the d-M-yyyy form from hoy(); a "true" row for today lets the club open.
        admin().InsertarDisponibilidad("cobreloa", hoy(), "true");
        MainActivity main = abrir(MainActivity.class, null);
        assertEquals("Cobreloa", texto(main, R.id.textViewUsuario));
        Intent cobreloa = siguiente(main);
        assertEquals(Cobreloa.class.getName(), cobreloa.getComponent().getClassName());
        // Here equipoVisita carries Cobreloa, the club's own display name.
        assertEquals("Cobreloa", cobreloa.getStringExtra("equipoVisita"));
    }

    @Test
    public void sinDisponibilidadDeHoyPideActualizarLaClave() {
        registrar("deporteslaserena");
        admin().InsertarDisponibilidad("deporteslaserena", hoy(), "false");
        MainActivity main = abrir(MainActivity.class, null);
        // Nothing is started, and siguiente returns null when no activity was started.
        assertNull(siguiente(main));
        assertEquals("Debe Actualizar Clave", texto(main, R.id.textViewResultado));
    }

    @Test
    public void unaDisponibilidadDeOtroDiaSeAnulaYPideActualizar() {
        registrar("coquimbounido");
        admin().InsertarDisponibilidad("coquimbounido", "1-1-2020", "true");
        MainActivity main = abrir(MainActivity.class, null);
        assertNull(siguiente(main));
        assertEquals("Debe Actualizar Clave", texto(main, R.id.textViewResultado));
        // The stale row no longer counts, so HayDisponibilidad for that date answers false
        // afterwards.
        assertEquals(false, admin().HayDisponibilidad("coquimbounido", "1-1-2020"));
    }

    @Test
    public void sinUsuarioVuelveARegistro() {
        MainActivity main = abrir(MainActivity.class, null);
        // With no stored user the label reads No hay Equipo and Registro is started.
        assertEquals("No hay Equipo", texto(main, R.id.textViewUsuario));
        assertEquals(Registro.class.getName(), siguiente(main).getComponent().getClassName());
    }

    @Test
    public void sinConexionElBotonMuestraElError() {
        registrar("cobreloa");
        MainActivity main = abrir(MainActivity.class, null);
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline before the button is
        // pressed.
        shadowOf(red).setActiveNetworkInfo(null);
        pulsar(main, R.id.buttonInicioSesion);
        assertEquals("Error: No hay conexión a Internet. Para actualizar necesita estar conectado a Internet", texto(main, R.id.textViewResultado));
    }
}
