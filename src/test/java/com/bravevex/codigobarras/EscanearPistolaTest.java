/*
 * Drives EscanearServiticket and EscanearServiticketCdc the way a keyboard-emulating scanner gun
 * would, typing text key by key into the ID and ticket fields and ending with Enter. The screen
 * answers with an AlertDialog, the result image and the entry counter. Shared steps live in
 * cedulaYEntrada and cedulaAntigua, and each is called once per screen with the ticket code that
 * screen accepts for Colo Colo. The old-ID path starts the real CedulaAntigua keypad, presses its
 * buttons and hands its result back.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** EscanearServiticket and EscanearServiticketCdc: a scanner gun types into the two fields. */
@RunWith(RobolectricTestRunner.class)
public class EscanearPistolaTest {

    /** The gun types its text into the emptied field key by key, then presses Enter (down and up). */
    private static void pistola(Activity pantalla, int campo, String texto) {
        EditText editText = (EditText) pantalla.findViewById(campo);
        // Clearing first matters because typed keys add to whatever the field holds; without it a
        // second scan into the same field would be joined to the first.
        editText.setText("");
        // The virtual key map turns each character into its key down and up events, the same
        // stream a typing device sends.
        for (KeyEvent tecla : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(texto.toCharArray()))
            editText.dispatchKeyEvent(tecla);
        // Enter is sent last, as its own down and up pair, to end the scan.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void cedulaYEntrada(Class<? extends Activity> clase, String codigoEquipo) {
        Activity pantalla = abrir(clase, "Colo Colo");
        pistola(pantalla, R.id.editTextCedula, "12345678");
        assertEquals("12345678", texto(pantalla, R.id.textViewCedula));
        // entrada shifts letters and digits two places, so "100colocolo" becomes "322eqnqeqnq" (ñ
        // sits between n and o) and "12345678" becomes "34567890"; dots stay as they are.
        pistola(pantalla, R.id.editTextEntrada, entrada(codigoEquipo + ".tribuna.12345678"));
        // dialogo also clears the latest dialog, so a later call sees only newer ones.
        assertEquals("Acceso Permitido", dialogo());
        // After a permitted entry the image shows siguientevalidacion rather than accesopermitido.
        assertEquals(R.drawable.siguientevalidacion, imagen(pantalla));
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
        assertEquals("1", admin().ObtenerIngresosPartido("Colo Colo", hoy()));
    }

    @Test
    public void serviticketCedulaYEntradaDelEquipoEntranYSeCuentan() {
        cedulaYEntrada(EscanearServiticket.class, "100colocolo");
    }

    @Test
    public void serviticketCdcCedulaYEntradaDelEquipoEntranYSeCuentan() {
        cedulaYEntrada(EscanearServiticketCdc.class, "766colocolo");
    }

    @Test
    public void entradaDeOtroEquipoOConOtroRutSeRechaza() {
        EscanearServiticket pantalla = abrir(EscanearServiticket.class, "Colo Colo");
        pistola(pantalla, R.id.editTextCedula, "12345678");
        // Both tickets go into the same field, and pistola empties it before each one.
        pistola(pantalla, R.id.editTextEntrada, entrada("272udechile.tribuna.12345678"));
        assertEquals("Acceso Denegado: la entrada es de otro equipo", dialogo());
        pistola(pantalla, R.id.editTextEntrada, entrada("100colocolo.tribuna.87654321"));
        assertEquals("Acceso Denegado: el RUT no es el de la entrada", dialogo());
        assertEquals("0", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void unaCedulaDeCortesiaEntraAlTeclearSuOctavoDigito() {
        EscanearServiticketCdc pantalla = abrir(EscanearServiticketCdc.class, "Colo Colo");
        EditText cedula = (EditText) pantalla.findViewById(R.id.editTextCedula);
        // No Enter is sent: the Cdc screen is expected to act by itself once the eighth digit of
        // 12588749, a number the tests treat as courtesy, is typed.
        for (char digito : "12588749".toCharArray()) {
            // KEYCODE_0 plus the digit gives the right key because the digit key codes are
            // consecutive.
            cedula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digito - '0'));
            cedula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digito - '0'));
        }
        assertEquals("Acceso Permitido", dialogo());
        // The label keeps its default text "Cédula" on this path, unlike the gun path where it
        // shows the number.
        assertEquals("Cédula", texto(pantalla, R.id.textViewCedula));
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void unAbonoConRutCortoNoCierraNingunaPantalla() {
        // Each row pairs a screen class with the season-ticket code tested on it; the cast below
        // is unchecked because the array holds Object.
        for (Object[] pantallaYAbono : new Object[][] {{EscanearServiticket.class, "abonados2023"}, {EscanearServiticketCdc.class, "abonado2020"}}) {
            @SuppressWarnings("unchecked")
            Activity pantalla = abrir((Class<? extends Activity>) pantallaYAbono[0], "Colo Colo");
            pistola(pantalla, R.id.editTextCedula, "12345678");
            // The RUT part has only four digits; the test checks that the screen keeps running and
            // shows that short part in textViewEntrada.
            pistola(pantalla, R.id.editTextEntrada, entrada(pantallaYAbono[1] + ".tribuna.1234"));
            assertEquals("1234", texto(pantalla, R.id.textViewEntrada));
        }
    }

    private static void cedulaAntigua(Class<? extends Activity> clase, String codigoEquipo) {
        Activity pantalla = abrir(clase, "Colo Colo");
        // Only the ticket comes from the gun; the ID then comes from the keypad.
        pistola(pantalla, R.id.editTextEntrada, entrada(codigoEquipo + ".tribuna.12588749"));
        pulsar(pantalla, R.id.buttonEscanearCedulaAntigua);

        ShadowActivity.IntentForResult pedido = shadowOf(pantalla).getNextStartedActivityForResult();
        assertEquals(CedulaAntigua.class.getName(), pedido.intent.getComponent().getClassName());
        // The keypad is built from the very Intent the screen sent, so its result can be matched
        // back to that request.
        CedulaAntigua teclado = Robolectric.buildActivity(CedulaAntigua.class, pedido.intent).setup().get();
        // These buttons spell 12588749, the RUT printed on the ticket.
        for (int tecla : new int[] {R.id.button1, R.id.button2, R.id.button5, R.id.button8, R.id.button8, R.id.button7, R.id.button4, R.id.button9})
            pulsar(teclado, tecla);
        pulsar(teclado, R.id.buttonAceptar);
        // The keypad's own result code and Intent are handed back, so the test covers what
        // CedulaAntigua really returns.
        shadowOf(pantalla).receiveResult(pedido.intent, shadowOf(teclado).getResultCode(), shadowOf(teclado).getResultIntent());

        assertEquals("12588749", texto(pantalla, R.id.textViewCedula));
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void serviticketRevisaElRutTecleadoEnCedulaAntigua() {
        cedulaAntigua(EscanearServiticket.class, "100colocolo");
    }

    @Test
    public void serviticketCdcRevisaElRutTecleadoEnCedulaAntigua() {
        cedulaAntigua(EscanearServiticketCdc.class, "766colocolo");
    }
}
