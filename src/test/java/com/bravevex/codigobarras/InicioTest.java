/*
 * Starts the app as a launcher would and prints the text of its first screen. The package manager
 * resolves the MAIN/LAUNCHER Intent for the app's package, and the named class is loaded by
 * reflection and built by Robolectric with that same Intent. describir walks the view tree depth
 * first and writes one line per text view. The test prints the result and checks that the screen
 * is Registro with the expected lines in a row.
 */
package com.bravevex.codigobarras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would: the manifest's launcher activity, built by Robolectric, and
 * prints what its first screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void abreLaPantallaDeLanzamiento() throws Exception {
        // setPackage limits the lookup to this app, so another package's launcher activity cannot
        // be picked.
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzador, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> clase = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity pantalla = Robolectric.buildActivity(clase, lanzador.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

        StringBuilder texto = new StringBuilder("== " + clase.getSimpleName() + " ==\n");
        describir(pantalla.findViewById(android.R.id.content), texto);
        System.out.print(texto);

        assertEquals(Registro.class, clase);
        assertTrue(texto.toString(), texto.toString().contains("TextView: Control Identidad\nEditText: [Código]\nButton: Registrar\n"));
    }

    private static void describir(View vista, StringBuilder texto) {
        if (vista instanceof TextView) {
            TextView campo = (TextView) vista;
            // EditText is named outright so any subclass prints the same, and for other views the
            // AppCompat prefix is dropped: AppCompatButton prints as Button.
            String tipo = vista instanceof EditText ? "EditText" : vista.getClass().getSimpleName().replace("AppCompat", "");
            // An empty field with a hint prints the hint in brackets, so an empty Código field
            // shows as [Código]; text, or a missing hint, prints the text.
            texto.append(tipo).append(": ").append(campo.getText().length() > 0 || campo.getHint() == null ? campo.getText() : "[" + campo.getHint() + "]").append("\n");
        } else if (vista instanceof ViewGroup) {
            // Children are visited in index order, which keeps the expected lines next to each
            // other in the check above.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                describir(((ViewGroup) vista).getChildAt(i), texto);
        }
    }
}
