/*
 * Covers Escanear, where a fan's ticket is scanned and then the identity card. The tests check the
 * team code, that the RUT matches the ticket, the Estadio Seguro list, and the Adulto Mayor and
 * courtesy lists. The first test goes through a stub barcode reader activity resolved from the
 * screen's own request, while the others answer requests through Apoyo. Entries are counted on
 * screen and in storage by visiting team and date, and the options menu must start the two loading
 * screens.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bravevex.codigobarras.stubs.LectorCodigoBarras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/** The camera flow of Escanear: ticket, then identity card. */
@RunWith(RobolectricTestRunner.class)
public class EscanearTest {

    @Test
    public void laEntradaPasaPorElLectorYHabilitaLaCedula() {
        // Any visiting team works here, since the test only follows the ticket step.
        Escanear escanear = abrir(Escanear.class, "D. Antofagasta");
        pulsar(escanear, R.id.buttonEscanearEntrada);

        ShadowActivity.IntentForResult pedido = shadowOf(escanear).getNextStartedActivityForResult();
        // The request is resolved through the package manager, which proves the stub
        // LectorCodigoBarras answers the reader's Intent.
        ResolveInfo lector = escanear.getPackageManager().resolveActivity(pedido.intent, 0);
        assertEquals(LectorCodigoBarras.class.getName(), lector.activityInfo.name);

        // The stub is started with a copy of the request set to the resolved class, so Robolectric
        // builds that activity with the request's extras.
        LectorCodigoBarras pantalla = Robolectric.buildActivity(LectorCodigoBarras.class,
                new Intent(pedido.intent).setClassName(escanear, lector.activityInfo.name)).setup().get();
        ((EditText) pantalla.findViewById(android.R.id.edit)).setText(entrada("915antofagasta.tribuna.12345678"));
        // Pressing button1 makes the stub finish with the typed text as its result, which
        // receiveResult then hands to Escanear as the reader's answer.
        pulsar(pantalla, android.R.id.button1);
        assertTrue(pantalla.isFinishing());
        shadowOf(escanear).receiveResult(pedido.intent, shadowOf(pantalla).getResultCode(), shadowOf(pantalla).getResultIntent());

        // Only the RUT after the last dot is shown, and both ID buttons become enabled.
        assertEquals("12345678", texto(escanear, R.id.textViewEntrada));
        assertTrue(escanear.findViewById(R.id.buttonEscanearCedula).isEnabled());
        assertTrue(escanear.findViewById(R.id.buttonEscanearCedulaAntigua).isEnabled());
        assertEquals(R.drawable.siguientevalidacion, imagen(escanear));
    }

    @Test
    public void entradaDelEquipoYCedulaIgualEntraYSeCuenta() {
        Escanear escanear = leer(Escanear.class, "100colocolo.tribuna.12345678", "12345678");

        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(escanear, R.id.TextViewIngresos));
        assertEquals("1", admin().ObtenerIngresosPartido("Colo Colo", hoy()));
        // A fresh screen for the same team reads the count back from storage, so it also shows 1.
        assertEquals("1", texto(abrir(Escanear.class, "Colo Colo"), R.id.TextViewIngresos));
    }

    @Test
    public void entradaDeOtroEquipoSeRechaza() {
        Escanear escanear = leer(Escanear.class, "272udechile.tribuna.12345678", null);
        assertEquals("Acceso Denegado: la entrada es de otro equipo", dialogo());
        // The ticket button stays enabled so the next ticket can be read.
        assertTrue(escanear.findViewById(R.id.buttonEscanearEntrada).isEnabled());
    }

    @Test
    public void cedulaDistintaALaEntradaSeRechaza() {
        Escanear escanear = leer(Escanear.class, "100colocolo.tribuna.12345678", "87654321");
        assertEquals("Acceso Denegado: el RUT no es el de la entrada", dialogo());
        assertEquals("0", texto(escanear, R.id.TextViewIngresos));
    }

    @Test
    public void rutEnLaListaDeEstadioSeguroSeRechazaConSuCodigo() {
        // The scanned ID 218625142 has one digit more than the ticket's RUT 21862514, yet the
        // expected verdict is the Estadio Seguro denial, not a mismatch.
        Escanear escanear = leer(Escanear.class, "100colocolo.tribuna.21862514", "218625142");
        assertEquals("Acceso Denegado: Estadio Seguro", dialogo());
        assertEquals("Código 101", texto(escanear, R.id.TextViewCodigoEstadioSeguro));
        assertEquals("0", texto(escanear, R.id.TextViewIngresos));
    }

    @Test
    public void entradaDeCortesiaEntraConCualquierCedulaNoVetada() {
        // A cortesia ticket with RUT 0 lets in any ID that is not vetoed.
        Escanear escanear = leer(Escanear.class, "100colocolo.cortesia.0", "87654321");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(escanear, R.id.TextViewIngresos));
    }

    @Test
    public void adultoMayorFueraDeLaListaSeRechaza() {
        Escanear escanear = abrir(Escanear.class, "Colo Colo");
        pulsar(escanear, R.id.buttonAdultoMayor);
        pulsar(escanear, R.id.buttonEscanearCedula);
        escanear(escanear, "12345678");
        assertEquals("Acceso Denegado: no está en la lista de Adulto Mayor", dialogo());
    }

    @Test
    public void cortesiaPorRutEntraSoloSiEstaEnLaLista() {
        Escanear escanear = abrir(Escanear.class, "Colo Colo");
        // Courtesy-by-RUT mode needs no ticket; 12588749 is the RUT the tests expect on the
        // courtesy list.
        pulsar(escanear, R.id.buttonCortesiasRut);
        pulsar(escanear, R.id.buttonEscanearCedula);
        escanear(escanear, "12588749");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(escanear, R.id.TextViewIngresos));

        // the next fan, with ticket and ID, is checked as usual
        pulsar(escanear, R.id.buttonEscanearEntrada);
        escanear(escanear, entrada("100colocolo.tribuna.12345678"));
        pulsar(escanear, R.id.buttonEscanearCedula);
        escanear(escanear, "12345678");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("2", texto(escanear, R.id.TextViewIngresos));

        // The mode button is pressed again for a third fan whose RUT is not on the list, so the
        // count stays at 2.
        pulsar(escanear, R.id.buttonCortesiasRut);
        pulsar(escanear, R.id.buttonEscanearCedula);
        escanear(escanear, "12345678");
        assertEquals("Acceso Denegado: no está en la lista de Cortesías", dialogo());
        assertEquals("2", texto(escanear, R.id.TextViewIngresos));
    }

    @Test
    public void conExtranjeroMarcadoElDocumentoSeEscribe() {
        Escanear escanear = leer(Escanear.class, "100colocolo.tribuna.12345678", null);
        ((CheckBox) escanear.findViewById(R.id.checkBoxExtranjero)).setChecked(true);
        // With Extranjero checked, the old-ID button starts EscanearExtranjero instead of the
        // keypad, and the document, letters included, is shown as typed.
        pulsar(escanear, R.id.buttonEscanearCedulaAntigua);
        Intent pedido = shadowOf(escanear).peekNextStartedActivityForResult().intent;
        assertEquals(EscanearExtranjero.class.getName(), pedido.getComponent().getClassName());
        teclear(escanear, "AB123");
        assertEquals("AB123", texto(escanear, R.id.textViewCedula));
    }

    @Test
    public void elMenuAbreEnviarIngresosYActualizarBaseDeDatos() {
        Escanear escanear = abrir(Escanear.class, "Colo Colo");
        // The menu is filled by calling onCreateOptionsMenu with a RoboMenu, so clickMenuItem has
        // items to find.
        escanear.onCreateOptionsMenu(new RoboMenu(escanear));
        shadowOf(escanear).clickMenuItem(R.id.menu_settings);
        // siguiente takes the started Intent off the queue, so the next call reads the second
        // click's Intent and not this one.
        assertEquals(CargarBaseDatos.class.getName(), siguiente(escanear).getComponent().getClassName());
        shadowOf(escanear).clickMenuItem(R.id.menu_actualizar_base_datos);
        assertEquals(CargarBaseDatosControlIdentidad.class.getName(), siguiente(escanear).getComponent().getClassName());
    }
}
