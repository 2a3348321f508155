/*
 * Checks the two scanning screens of the rangers flow: EscanearRangers2019, which takes a ticket
 * and then an ID, and EscanearRangers, which takes only the ID. Each verdict is read from the
 * dialog text. The on-screen counter, the stored per-match count and the Estadio Seguro code field
 * are checked where they matter. Mode buttons such as Adulto Mayor and Abonados are pressed before
 * the ID scan and change which list the ID is checked against.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EscanearRangers2019 (ticket and ID) and EscanearRangers (ID only). */
@RunWith(RobolectricTestRunner.class)
public class EscanearRangersTest {

    @Test
    public void entradaDelEquipoYCedulaIgualEntraYSeCuenta() {
        EscanearRangers2019 pantalla = leer(EscanearRangers2019.class, "100colocolo.tribuna.12345678", "12345678");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
        assertEquals("1", admin().ObtenerIngresosPartido("Colo Colo", hoy()));
    }

    @Test
    public void entradaDeOtroEquipoSeRechaza() {
        // With a foreign ticket no ID is scanned, because the denial comes right after the ticket.
        leer(EscanearRangers2019.class, "272udechile.tribuna.12345678", null);
        assertEquals("Acceso Denegado: la entrada es de otro equipo", dialogo());
    }

    @Test
    public void unAbonoEntraConCualquierCedulaNoVetada() {
        // A season-ticket code lets a different ID in, as long as it is not on the Estadio Seguro
        // list.
        EscanearRangers2019 pantalla = leer(EscanearRangers2019.class, "abonados2023.tribuna.12345678", "87654321");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void rutEnLaListaDeEstadioSeguroSeRechazaConSuCodigo() {
        EscanearRangers2019 pantalla = leer(EscanearRangers2019.class, "100colocolo.tribuna.21862514", "21862514");
        assertEquals("Acceso Denegado: Estadio Seguro", dialogo());
        // The code field shows the list's code for this RUT while entry is denied and nothing is
        // counted.
        assertEquals("Código 101", texto(pantalla, R.id.TextViewCodigoEstadioSeguro));
        assertEquals("0", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void adultoMayorFueraDeLaListaSeRechazaSinEntrada() {
        // No ticket is read here; the mode button alone leads to the ID check.
        EscanearRangers2019 pantalla = abrir(EscanearRangers2019.class, "Colo Colo");
        pulsar(pantalla, R.id.buttonAdultoMayor);
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        assertEquals("Acceso Denegado: no está en la lista de Adulto Mayor", dialogo());
        assertEquals("0", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void elBotonAbonadosAdmiteSoloLaListaDeCortesias() {
        EscanearRangers2019 pantalla = abrir(EscanearRangers2019.class, "Colo Colo");
        pulsar(pantalla, R.id.buttonAbonados);
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12588749");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));

        // The button is pressed again before the second scan, so both scans run in the
        // courtesy-list mode.
        pulsar(pantalla, R.id.buttonAbonados);
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        assertEquals("Acceso Denegado: no está en la lista de Cortesías", dialogo());
        // The denial leaves the counter at the 1 from the first scan.
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void soloCedulaEntraSiNoEstaVetadaYSeCuenta() {
        // EscanearRangers has no ticket step, so the first button press already starts the ID
        // reader.
        EscanearRangers pantalla = abrir(EscanearRangers.class, "Colo Colo");
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        assertEquals("Acceso Permitido", dialogo());
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));

        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "21862514");
        assertEquals("Acceso Denegado: Estadio Seguro", dialogo());
        assertEquals(R.drawable.accesodenegadoestadioseguro, imagen(pantalla));
        assertEquals("Código 101", texto(pantalla, R.id.TextViewCodigoEstadioSeguro));
        // After the veto the count stays at 1, and the image and code field show the Estadio
        // Seguro denial alongside the dialog.
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
    }
}
