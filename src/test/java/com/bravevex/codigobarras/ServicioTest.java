/*
 * Runs the jobs that reach the club's HTTP services against ServicioClub, which is started on port
 * 80 before each test and serves files from a temporary folder. A test writes equipos.txt or
 * basedatos.txt with datos and presses the screen's button. It then checks the started intent, the
 * BaseDeDatos rows through admin(), the result text, or the ingresos.txt lines the server
 * appended. The server reads its files on every request, so a test's files must be written before
 * the press.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravevex.codigobarras.stubs.ServicioClub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The jobs that talk to the club's services, against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServicioTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files from one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private HttpServer servidor;

    @Before
    public void iniciar() throws Exception {
        // Port 80 is used because the app's URLs carry no port, so each test's server must be
        // stopped before the next one binds the same port.
        servidor = ServicioClub.iniciar(carpeta.getRoot(), 80);
    }

    @After
    public void detener() {
        // Stopping with no delay frees port 80 for the next test's server.
        servidor.stop(0);
    }

    /**
     * Writes one row per argument in UTF-8, the charset ServicioClub reads the files in. With no
     * rows it writes an empty file, which the server answers with an empty list.
     */
    private void datos(String archivo, String... lineas) throws Exception {
        Files.write(new File(carpeta.getRoot(), archivo).toPath(), Arrays.asList(lineas), StandardCharsets.UTF_8);
    }

    @Test
    public void elBotonDeMainActivityGuardaLaDisponibilidadYAbreElClub() throws Exception {
        // Two teams are listed for today, but only the registered cobreloa row must be stored, so
        // the button keeps only the entry for the signed-in club.
        datos("equipos.txt", "rangers;" + hoy() + ";true", "cobreloa;" + hoy() + ";true");
        registrar("cobreloa");
        MainActivity main = abrir(MainActivity.class, null);
        pulsar(main, R.id.buttonInicioSesion);

        Intent cobreloa = siguiente(main);
        assertEquals(Cobreloa.class.getName(), cobreloa.getComponent().getClassName());
        // The extra carries the display name Cobreloa, while the stored key stays lower-case
        // cobreloa.
        assertEquals("Cobreloa", cobreloa.getStringExtra("equipoVisita"));
        assertTrue(admin().HayDisponibilidad("cobreloa", hoy()));
        assertFalse(admin().HayEquipo("rangers", hoy()));
    }

    @Test
    public void elBotonActualizaLaFilaDeUnDiaAnterior() throws Exception {
        datos("equipos.txt", "cobreloa;" + hoy() + ";true");
        registrar("cobreloa");
        // An older row for the same team must be replaced rather than added to: afterwards the
        // date is today and the 2020 row is gone.
        admin().InsertarDisponibilidad("cobreloa", "1-1-2020", "false");
        MainActivity main = abrir(MainActivity.class, null);
        pulsar(main, R.id.buttonInicioSesion);

        assertEquals(Cobreloa.class.getName(), siguiente(main).getComponent().getClassName());
        assertEquals(hoy(), admin().ObtenerFecha());
        assertFalse(admin().HayEquipo("cobreloa", "1-1-2020"));
    }

    @Test
    public void cargarBaseDatosEnviaCadaIngresoGuardado() throws Exception {
        // One row holds Ñ, so the ISO-8859-1 form sending and the server's UTF-8 file write must
        // both keep it intact.
        admin().InsertarIngresoPartido("1", "12345678", "tribuna", "Colo Colo", hoy());
        admin().InsertarIngresoPartido("2", "87654321", "galeria", "Ñublense", hoy());
        CargarBaseDatos cargar = abrir(CargarBaseDatos.class, null);
        pulsar(cargar, R.id.buttonCargarBaseDatos);

        assertEquals("Los datos se han enviado correctamente", texto(cargar, R.id.textViewResultado));
        List<String> recibidos = Files.readAllLines(new File(carpeta.getRoot(), "ingresos.txt").toPath(), StandardCharsets.UTF_8);
        // Lines arrive in insertion order, with fields joined by ';' as guardarIngreso writes
        // them.
        assertEquals(Arrays.asList("1;12345678;tribuna;Colo Colo;" + hoy(), "2;87654321;galeria;Ñublense;" + hoy()), recibidos);
    }

    @Test
    public void cargarBaseDatosSinIngresosOSinConexionLoDice() {
        CargarBaseDatos cargar = abrir(CargarBaseDatos.class, null);
        pulsar(cargar, R.id.buttonCargarBaseDatos);
        // With no stored rows the screen reports that there is no data.
        assertEquals("No hay datos disponibles", texto(cargar, R.id.textViewResultado));

        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network in the shadow ConnectivityManager is marked disconnected. The second press
        // must then report the missing connection, so that check comes before the empty-data
        // message.
        for (NetworkInfo info : red.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        pulsar(cargar, R.id.buttonCargarBaseDatos);
        assertEquals("Error: No hay conexión a Internet. Para cargar la base de datos necesita estar conectado a Internet", texto(cargar, R.id.textViewResultado));
    }

    @Test
    public void controlIdentidadReemplazaLaListaYVuelveAMainActivity() throws Exception {
        datos("basedatos.txt", "12345678;Codigo 102", "87654321;Codigo 101");
        // This RUT is not in basedatos.txt. After the update it is gone, which shows the download
        // replaces the list instead of adding to it.
        admin().InsertarBaseDatosControlIdentidad("11111111", "Codigo 102");
        CargarBaseDatosControlIdentidad cargar = abrir(CargarBaseDatosControlIdentidad.class, null);
        pulsar(cargar, R.id.buttonActualizar);

        assertEquals(MainActivity.class.getName(), siguiente(cargar).getComponent().getClassName());
        assertEquals("Codigo 102", admin().ObtenerCodigoBaseDatos("12345678"));
        assertTrue(admin().EstaBaseDatos("87654321"));
        assertFalse(admin().EstaBaseDatos("11111111"));
    }

    @Test
    public void disponibilidadGuardaLaPrimeraFilaYVuelveAMainActivity() throws Exception {
        // Only the first row is stored, so cobreloa's row with its false flag is not saved.
        datos("equipos.txt", "deporteslaserena;" + hoy() + ";true", "cobreloa;" + hoy() + ";false");
        Disponibilidad disponibilidad = abrir(Disponibilidad.class, null);
        pulsar(disponibilidad, R.id.buttonActualizar);

        assertEquals(MainActivity.class.getName(), siguiente(disponibilidad).getComponent().getClassName());
        assertTrue(admin().HayDisponibilidad("deporteslaserena", hoy()));
        assertFalse(admin().HayEquipo("cobreloa", hoy()));
    }

    @Test
    public void disponibilidadGuardaLaPrimeraFilaAunqueLaUltimaYaEsteYSinFilasSoloVuelve() throws Exception {
        datos("equipos.txt", "deporteslaserena;" + hoy() + ";true", "cobreloa;" + hoy() + ";false");
        // The last row is already stored, and the first row must still be saved.
        admin().InsertarDisponibilidad("cobreloa", hoy(), "false");
        pulsar(abrir(Disponibilidad.class, null), R.id.buttonActualizar);
        assertTrue(admin().HayDisponibilidad("deporteslaserena", hoy()));

        // An empty file gives an empty list, and the press only returns to MainActivity.
        datos("equipos.txt");
        Disponibilidad vacia = abrir(Disponibilidad.class, null);
        pulsar(vacia, R.id.buttonActualizar);
        assertEquals(MainActivity.class.getName(), siguiente(vacia).getComponent().getClassName());
    }
}
