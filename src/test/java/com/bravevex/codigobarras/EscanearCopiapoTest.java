/*
 * Runs EscanearCopiapo through the camera flow of ticket then identity card. The verdict is read
 * from the result image, the on-screen counter and the stored per-match count, with no dialog text
 * read.
 */
package com.bravevex.codigobarras;

import static com.bravevex.codigobarras.Apoyo.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EscanearCopiapo tells the verdict with its image instead of dialogs. */
@RunWith(RobolectricTestRunner.class)
public class EscanearCopiapoTest {

    @Test
    public void entradaDelEquipoYCedulaIgualEntraYSeCuenta() {
        // leer shifts the ticket text with entrada before handing it over, so the screen receives
        // the printed form and must still find the team code and the RUT after the last dot.
        EscanearCopiapo pantalla = leer(EscanearCopiapo.class, "100colocolo.tribuna.12345678", "12345678");
        assertEquals(R.drawable.accesopermitido, imagen(pantalla));
        assertEquals("1", texto(pantalla, R.id.TextViewIngresos));
        // ObtenerIngresosPartido counts entries by visiting team and by today's date.
        assertEquals("1", admin().ObtenerIngresosPartido("Colo Colo", hoy()));
    }

    @Test
    public void entradaDeOtroEquipoSeRechaza() {
        EscanearCopiapo pantalla = leer(EscanearCopiapo.class, "272udechile.tribuna.12345678", null);
        assertEquals(R.drawable.accesodenegadoequipovisitante, imagen(pantalla));
        // A ticket from another team leaves the ID button disabled, so the ID step cannot start.
        assertEquals(false, pantalla.findViewById(R.id.buttonEscanearCedula).isEnabled());
    }

    @Test
    public void cedulaDistintaALaEntradaSeRechaza() {
        EscanearCopiapo pantalla = leer(EscanearCopiapo.class, "100colocolo.tribuna.12345678", "87654321");
        assertEquals(R.drawable.accesodenegadoceduladistintaentrada, imagen(pantalla));
        assertEquals("0", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void rutEnLaListaDeEstadioSeguroSeRechazaConSuCodigo() {
        EscanearCopiapo pantalla = leer(EscanearCopiapo.class, "100colocolo.tribuna.21862514", "21862514");
        assertEquals(R.drawable.accesodenegadoestadioseguro, imagen(pantalla));
        assertEquals("Código 101", texto(pantalla, R.id.TextViewCodigoEstadioSeguro));
        assertEquals("0", texto(pantalla, R.id.TextViewIngresos));
    }

    @Test
    public void adultoMayorFueraDeLaListaSeRechaza() {
        EscanearCopiapo pantalla = abrir(EscanearCopiapo.class, "Colo Colo");
        // Adult-senior mode skips the ticket: this button is pressed before the ID scan, and an ID
        // not on that list is denied.
        pulsar(pantalla, R.id.buttonAdultoMayor);
        pulsar(pantalla, R.id.buttonEscanearCedula);
        escanear(pantalla, "12345678");
        assertEquals(R.drawable.accesodenegadoadultomayor, imagen(pantalla));
    }
}
