package com.bravevex.codigobarras;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** What the tests share: the stored data a device would hold, and reading what a screen shows. */
final class Apoyo {

    static BaseDeDatos admin() {
        return new BaseDeDatos(RuntimeEnvironment.getApplication(), "administracion", null, 1);
    }

    static void registrar(String usuario) {
        admin().Insertar(usuario);
    }

    /** Today as the app writes it: d-M-yyyy, no zero padding. */
    static String hoy() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    /** A ticket as printed: each lower-case letter and digit two places forward, dots kept. */
    static String entrada(String texto) {
        String letras = "abcdefghijklmnñopqrstuvwxyz", numeros = "0123456789";
        StringBuilder cifrado = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (letras.indexOf(c) >= 0)
                cifrado.append(letras.charAt((letras.indexOf(c) + 2) % letras.length()));
            else if (numeros.indexOf(c) >= 0)
                cifrado.append(numeros.charAt((numeros.indexOf(c) + 2) % numeros.length()));
            else
                cifrado.append(c);
        }
        return cifrado.toString();
    }

    static <T extends Activity> T abrir(Class<T> clase, String equipoVisita) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        if (equipoVisita != null)
            intent.putExtra("equipoVisita", equipoVisita);
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Opens a camera scanning screen for Colo Colo, scans the ticket and then, if given, the ID. */
    static <T extends Activity> T leer(Class<T> clase, String ticket, String cedula) {
        T pantalla = abrir(clase, "Colo Colo");
        pulsar(pantalla, R.id.buttonEscanearEntrada);
        escanear(pantalla, entrada(ticket));
        if (cedula != null) {
            pulsar(pantalla, R.id.buttonEscanearCedula);
            escanear(pantalla, cedula);
        }
        return pantalla;
    }

    static Intent siguiente(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands a scanner's result (SCAN_RESULT) back to the screen that asked. */
    static void escanear(Activity activity, String codigo) {
        devolver(activity, new Intent().putExtra("SCAN_RESULT", codigo));
    }

    /** Hands a keypad's result (the data) back to the screen that asked. */
    static void teclear(Activity activity, String rut) {
        devolver(activity, new Intent().setData(android.net.Uri.parse(rut)));
    }

    private static void devolver(Activity activity, Intent resultado) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, resultado);
    }

    /** The words of the newest dialog, or null when none was shown; the dialog is then cleared. */
    static String dialogo() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialogo == null ? null : ((TextView) shadowOf(dialogo).getView()).getText().toString();
    }

    static int imagen(Activity activity) {
        ImageView imagen = (ImageView) activity.findViewById(R.id.imageViewResultado);
        return imagen.getDrawable() == null ? 0 : shadowOf(imagen.getDrawable()).getCreatedFromResId();
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void pulsar(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
