/*
 * Drives the app's screens through Robolectric: each team list opens its scanning screen for the
 * chosen visitor, the CedulaAntigua keypad builds an eight-character RUT and refuses shorter ones,
 * EscanearExtranjero upper-cases a foreign document number, and Abonados shows a permission dialog
 * for a courtesy RUT before opening EscanearServiticket. Every test opens its screen with the
 * Apoyo helper abrir. It then acts through views, button presses or key events, and reads the
 * outcome from the activity's result, the latest toast or dialog, or the intent the screen
 * started.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team lists, the two typing screens and Abonados. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @Test
    public void cadaListaAbreSuPantallaConElEquipoElegido() {
        // Each row pairs a list screen with the scanning activity its click must start; the
        // Rangers list leads to EscanearRangers2019, not EscanearRangers.
        Object[][] listas = {
            {DeportesAntofagasta.class, Escanear.class},
            {DeportesCopiapo.class, EscanearCopiapo.class},
            {Rangers.class, EscanearRangers2019.class},
            {Serviticket.class, EscanearServiticket.class},
            {ServiticketCdc.class, EscanearServiticketCdc.class},
        };
        for (Object[] lista : listas) {
            @SuppressWarnings("unchecked")
            Activity pantalla = abrir((Class<? extends Activity>) lista[0], null);
            ListView equipos = (ListView) pantalla.findViewById(R.id.listViewEquipos);
            // The test looks up the Colo Colo row in the adapter instead of using a fixed
            // position, so it does not depend on where the team sits in each list.
            int colo = 0;
            while (!"Colo Colo".equals(equipos.getItemAtPosition(colo)))
                colo++;
            shadowOf(equipos).performItemClick(colo);
            // The click must start the next activity, and siguiente reads that started intent from
            // the list screen.
            Intent intent = siguiente(pantalla);
            assertEquals(((Class<?>) lista[1]).getName(), intent.getComponent().getClassName());
            // The chosen team travels as the equipoVisita extra, the same key ServicioTest checks
            // on the intent for the club screen.
            assertEquals("Colo Colo", intent.getStringExtra("equipoVisita"));
        }
    }

    @Test
    public void cedulaAntiguaDevuelveOchoCaracteresYAvisaSiFaltan() {
        CedulaAntigua teclado = abrir(CedulaAntigua.class, null);
        assertEquals("Rut", texto(teclado, R.id.textViewRut));
        // Seven digits is one short of the eight the screen needs, so Aceptar only shows the toast
        // and leaves the screen open.
        for (int tecla : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7})
            pulsar(teclado, tecla);
        pulsar(teclado, R.id.buttonAceptar);
        assertEquals("Faltan Dígitos al Rut", ShadowToast.getTextOfLatestToast());
        assertFalse(teclado.isFinishing());

        // After k and 9 the field shows 1234567K: the k is shown upper-case and the ninth
        // character is not taken, so the field holds at most eight.
        pulsar(teclado, R.id.buttonk);
        pulsar(teclado, R.id.button9);
        assertEquals("1234567K", texto(teclado, R.id.textViewRut));
        // Borrar removes the last character (K) and 0 fills the eighth place again, giving
        // 12345670.
        pulsar(teclado, R.id.buttonBorrar);
        pulsar(teclado, R.id.button0);
        pulsar(teclado, R.id.buttonAceptar);
        assertTrue(teclado.isFinishing());
        // The RUT comes back as the result intent's data string, not as an extra.
        assertEquals(Activity.RESULT_OK, shadowOf(teclado).getResultCode());
        assertEquals("12345670", shadowOf(teclado).getResultIntent().getDataString());
    }

    @Test
    public void extranjeroDevuelveElDocumentoEnMayusculas() {
        EscanearExtranjero pantalla = abrir(EscanearExtranjero.class, null);
        ((EditText) pantalla.findViewById(R.id.editTextExtranjero)).setText("aq970200");
        pulsar(pantalla, R.id.buttonAceptar);
        assertEquals(Activity.RESULT_OK, shadowOf(pantalla).getResultCode());
        assertEquals("AQ970200", shadowOf(pantalla).getResultIntent().getDataString());
    }

    @Test
    public void abonadosConCedulaDeCortesiaMuestraElPermisoYAbreServiticket() {
        Abonados abonados = abrir(Abonados.class, null);
        EditText cedula = (EditText) abonados.findViewById(R.id.editTextCedula);
        cedula.setText("87654321");
        // 87654321 is sent with only an Enter key-down and shows no dialog. The next RUT, which
        // ReglasTest finds in the courtesy list, gets both key-down and key-up.
        cedula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(dialogo());

        cedula.setText("12588749");
        cedula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        cedula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The down/up pair must leave exactly one dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog permiso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Acceso Permitido", dialogo());
        // Idling the main looper runs the work posted to it, so the intent check sees what the
        // neutral button led to.
        permiso.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EscanearServiticket.class.getName(), siguiente(abonados).getComponent().getClassName());
    }
}
