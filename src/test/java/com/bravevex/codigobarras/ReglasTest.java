/*
 * Checks the rules the scanning screens and the stores share: Desencriptar on each scanning
 * activity, how ObtenerRut cuts a RUT out of a read, the BaseDatosAnfp lookups, and the
 * BaseDeDatos queries and table rebuild. Most tests build activities with
 * Robolectric.buildActivity(...).get(), which gives the object without running its lifecycle, and
 * call single methods on it. Only the last test feeds whole scans to screens through Apoyo.leer.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.admin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules the jobs rest on: ticket decoding, reading the RUT, the lists and the stored data. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    @Test
    public void desencriptarCorreDosLugaresAtrasEnCadaPantalla() throws Exception {
        // Desencriptar is looked up by name through reflection on each of the six classes, so a
        // rename or a changed signature fails here with NoSuchMethodException.
        for (Class<? extends Activity> clase : Arrays.asList(Escanear.class, EscanearCopiapo.class, EscanearRangers.class,
                EscanearRangers2019.class, EscanearServiticket.class, EscanearServiticketCdc.class)) {
            Object pantalla = Robolectric.buildActivity(clase).get();
            java.lang.reflect.Method desencriptar = clase.getMethod("Desencriptar", String.class);
            // wraps at both ends (with ñ in the alphabet), keeps dots, k comes back upper-case, M and B read as m
            assertEquals(clase.getSimpleName(), "yzm.89.K", desencriptar.invoke(pantalla, "abñ.01.m"));
            assertEquals(clase.getSimpleName(), "Km.mK", desencriptar.invoke(pantalla, "KM.BK"));
            // Apoyo.entrada gives the scanned form of a plain ticket text, and decoding it must
            // return the text unchanged.
            assertEquals(clase.getSimpleName(), "100colocolo.tribuna.12345678", desencriptar.invoke(pantalla, Apoyo.entrada("100colocolo.tribuna.12345678")));
        }
    }

    @Test
    public void obtenerRutTomaOchoDigitosYElVerificadorSegunLaPantalla() {
        Escanear escanear = Robolectric.buildActivity(Escanear.class).get();
        // Escanear keeps the first eight characters as the RUT: 1234567859 gives 12345678 and
        // 1234567KY gives 1234567K, and the characters after them are dropped.
        assertEquals("12345678", escanear.ObtenerRut("1234567859"));
        assertEquals("1234567K", escanear.ObtenerRut("1234567KY"));

        Cobreloa cobreloa = Robolectric.buildActivity(Cobreloa.class).get();
        // Cobreloa returns an eight-character read unchanged, but the hyphenated form comes back
        // as 1234567, without its check digit.
        assertEquals("1234567K", cobreloa.ObtenerRut("1234567K"));
        assertEquals("1234567", cobreloa.ObtenerRut("1234567-K"));

        EscanearServiticket pistola = Robolectric.buildActivity(EscanearServiticket.class).get();
        // The Serviticket reader takes the check digit from the front of the read, so K1234567
        // comes back as 1234567K.
        assertEquals("1234567K", pistola.ObtenerRut("K1234567"));
    }

    @Test
    public void listasDeLaAnfp() {
        BaseDatosAnfp anfp = new BaseDatosAnfp();
        // A courtesy lookup matches the eight-character RUT alone, so a ninth character makes the
        // same number miss. Foreign document numbers such as AQ970200 sit in the same list, and
        // this RUT is not in the senior list.
        assertTrue(anfp.CompararBaseDatosCortesiasRut("12588749"));
        assertFalse(anfp.CompararBaseDatosCortesiasRut("12588749K"));
        assertTrue(anfp.CompararBaseDatosCortesiasRut("AQ970200"));
        assertFalse(anfp.CompararBaseDatosAdultoMayor("12588749"));

        // CompararBaseDatos matches the eight-character form and CompararBaseDatosServiticket the
        // nine-character form of the same number, and each rejects the other's length.
        assertTrue(anfp.CompararBaseDatos("21862514"));
        assertFalse(anfp.CompararBaseDatos("218625142"));
        assertTrue(anfp.CompararBaseDatosServiticket("218625142", true));
        assertFalse(anfp.CompararBaseDatosServiticket("21862514", true));
        assertTrue(anfp.CompararBaseDatosServiticket("AP745011", true));
    }

    @Test
    public void elCodigoDeEstadioSeguroDependeDelLugarEnLaLista() {
        BaseDatosAnfp anfp = new BaseDatosAnfp();
        // Entries 96 and 97 of values, cut to eight characters, are both found, yet GetCodigo
        // reads Código 101 after the first and Código 102 after the second. The code therefore
        // follows the matched entry's place in the array, and it must be read after the lookup
        // that set it.
        assertTrue(anfp.CompararBaseDatos(anfp.values[96].substring(0, 8)));
        assertEquals("Código 101", anfp.GetCodigo());
        assertTrue(anfp.CompararBaseDatos(anfp.values[97].substring(0, 8)));
        assertEquals("Código 102", anfp.GetCodigo());
    }

    @Test
    public void consultasDeLaBaseDeDatos() {
        BaseDeDatos admin = admin();
        admin.InsertarDisponibilidad("cobreloa", "2-3-2026", "true");
        admin.InsertarDisponibilidad("rangers", "3-3-2026", "false");
        // HayDisponibilidad needs the team, the date and a true flag. A false row and a date with
        // no row both give false.
        assertTrue(admin.HayDisponibilidad("cobreloa", "2-3-2026"));
        assertFalse(admin.HayDisponibilidad("rangers", "3-3-2026"));
        assertFalse(admin.HayDisponibilidad("cobreloa", "3-3-2026"));
        // ObtenerFecha gives the date of the first row inserted here, not the later 3-3-2026.
        assertEquals("2-3-2026", admin.ObtenerFecha());

        admin.InsertarIngresoPartido("4", "1", "tribuna", "Colo Colo", "2-3-2026");
        admin.InsertarIngresoPartido("9", "2", "tribuna", "Everton", "2-3-2026");
        // Deleting by team and date removes only Colo Colo's row, so Everton's count of 9 for the
        // same date stays.
        admin.DeleteIngresosPartido("Colo Colo", "2-3-2026");
        assertFalse(admin.HayIngresosPartido("Colo Colo", "2-3-2026"));
        assertEquals("9", admin.ObtenerIngresosPartido("Everton", "2-3-2026"));

        admin.InsertarBaseDatosControlIdentidad("12345678", "Codigo 102");
        assertEquals("Codigo 102", admin.ObtenerCodigoBaseDatos("12345678"));
        // An unknown RUT reads as Codigo 101 while EstaBaseDatos says it is not stored, so the
        // default code alone cannot tell a stored 101 from a missing RUT.
        assertEquals("Codigo 101", admin.ObtenerCodigoBaseDatos("87654321"));
        assertFalse(admin.EstaBaseDatos("87654321"));
    }

    @Test
    public void cadaConsultaMiraSoloSuRutOSuEquipoYSubirLaVersionRehaceLasTablas() {
        BaseDeDatos admin = admin();
        admin.InsertarBaseDatosControlIdentidad("12345678", "Codigo 102");
        // 2345678 is 12345678 without its first digit, so the query must match the whole RUT, not
        // a suffix.
        assertEquals("Codigo 101", admin.ObtenerCodigoBaseDatos("2345678"));
        assertFalse(admin.EstaBaseDatos("2345678"));

        admin.InsertarDisponibilidad("cobreloa", "2-3-2026", "true");
        admin.InsertarDisponibilidad("rangers", "2-3-2026", "true");
        // Ids follow insertion order: rangers was the second row, so its id is 2.
        assertEquals("2", admin.ObtenerIdDisponibilidad("rangers", "2-3-2026"));

        admin.InsertarIngresoPartido("4", "12345678", "tribuna", "Colo Colo", "2-3-2026");
        // The update changes ingreso from 4 to 5 and must leave rut and sector as they were. The
        // raw query reads the row back to check all three columns.
        admin.ActualizarIngresoPartido("1", "5", "Colo Colo", "2-3-2026");
        Cursor fila = admin.getReadableDatabase().rawQuery("select ingreso, rut, sector from IngresosPartido", null);
        assertTrue(fila.moveToFirst());
        assertEquals(Arrays.asList("5", "12345678", "tribuna"), Arrays.asList(fila.getString(0), fila.getString(1), fila.getString(2)));
        fila.close();

        // Opening the same administracion database at version 2 runs the upgrade, which leaves no
        // control list and no team, so the tables are rebuilt empty.
        BaseDeDatos nueva = new BaseDeDatos(RuntimeEnvironment.getApplication(), "administracion", null, 2);
        assertFalse(nueva.EstaBaseDatos("12345678"));
        assertFalse(nueva.HayEquipo());
    }

    @Test
    public void unaEntradaSinPuntosOConCuatroPartesNoCierraLaPantalla() {
        for (Class<? extends Activity> clase : Arrays.asList(Escanear.class, EscanearCopiapo.class, EscanearRangers2019.class)) {
            // A four-part ticket leaves the ID-card button disabled. A text with no dots is only
            // fed in, and the test passes as long as reading it throws nothing.
            assertFalse(clase.getSimpleName(), Apoyo.leer(clase, "100colocolo.tribuna.12345678.0", null).findViewById(R.id.buttonEscanearCedula).isEnabled());
            Apoyo.leer(clase, "100colocolo", null);
        }
        // EscanearRangers2019 accepts an abonados ticket and shows its last part, 1234, as the
        // entry.
        assertEquals("1234", Apoyo.texto(Apoyo.leer(EscanearRangers2019.class, "abonados2023.tribuna.1234", null), R.id.textViewEntrada));
    }
}
