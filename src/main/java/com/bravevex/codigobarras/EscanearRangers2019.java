/*
 * Runs the two-step entry check for a match: the operator scans a ticket, then an identity
 * document, and the screen decides whether to admit the person and keeps an entry count per
 * visiting team and date. Every scan or manual-entry screen is started with request code 0, and
 * onActivityResult uses escanearCedula to tell a ticket result from an ID result. A ticket is
 * decoded by Desencriptar, cleaned by Filtro and split by EscanearEntrada into team, sector and
 * RUT, and the ID step is unlocked only when the team segment matches the visiting team or an
 * abonados variant. The ID result goes to EscanearCedula, which normalises it with ObtenerRut,
 * checks it against the lists queried through BaseDatosAnfp and against the ticket RUT, and on
 * admission bumps contador, rewrites the stored count and shows a dialog. The senior and courtesy
 * buttons skip the ticket by putting the screen straight into the ID step with a marker string in
 * entrada.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

/**
 * One instance carries a whole ticket-then-ID exchange in its fields, so the values written while
 * handling the ticket result (entrada, sector, rut, equipoVisitaEntrada and the text of
 * textViewEntrada) are still the ones read when the following ID result arrives.
 */
public class EscanearRangers2019 extends Activity {

    /**
     * The ticket button and the two ID buttons are always toggled as a group: the ticket button is
     * on while the two ID buttons are off, and the reverse, in onCreate, EscanearAdultoMayor,
     * EscanearCortesiasRut and onActivityResult.
     */
    Button buttonEscanearEntrada;
    Button buttonEscanearCedula;
    Button buttonEscanearCedulaAntigua;
    Button buttonAdultoMayor;
    Button buttonAbonados;

    /**
     * Visiting-team name taken from the launching intent; together with fecha it is the key of the
     * stored count, and GetEquipoVisita turns it into the code expected at the start of the
     * ticket.
     */
    String equipoVisita;
    /**
     * First dot-separated segment of the last parsed ticket; it survives into the ID step because
     * EscanearCedula checks it for the abonados variants.
     */
    String equipoVisitaEntrada;
    TextView textViewEquipoVisita;
    TextView textViewEntrada;
    ImageView imageViewResultado;
    TextView textViewCedula;
    /**
     * Shows the running count, and EscanearCedula reads its text back into contador before adding
     * to it, so this text must stay a plain integer.
     */
    TextView textViewIngresos;
    TextView textViewCodigoEstadioSeguro;

    /**
     * Day-month-year string without zero padding; it is used only as part of the database key for
     * the count.
     */
    String fecha;
    /**
     * Entry count for this team and date; it is loaded in onCreate and reloaded from
     * textViewIngresos before each ID check.
     */
    int contador = 0;
    /**
     * When false the next OK result is handled as a ticket; when true it is handled as an identity
     * document.
     */
    boolean escanearCedula;
    /**
     * Holds the decoded ticket text after a ticket scan, or one of the markers "adultoMayor" or
     * "cortesiasRut" set by the mode buttons; EscanearCedula splits it on dots to find the sector.
     */
    String entrada;
    /**
     * Ticket sector and RUT from EscanearEntrada; they are written with each new count record, so
     * in the senior and courtesy modes the record carries whatever the last parsed ticket left
     * here.
     */
    String sector;
    String rut;
    /**
     * Selects where onActivityResult reads the text: the "SCAN_RESULT" extra when true, the
     * intent's data string when false.
     */
    boolean escanearCamara;

    /**
     * Its state is read at click time to choose between the foreign and old-ID entry screens, and
     * it is passed to the rejection query in CompararBaseDeDatos.
     */
    private CheckBox opcionExtranjero;

    /**
     * Set by the senior button; EscanearCedula denies and resets it when the RUT is not on the
     * senior list.
     */
    boolean adultomayor;
    /**
     * Set by the courtesy button, but EscanearCedula clears it at the start of its
     * non-courtesy-sector branch and sets it again only when its courtesy logic has handled the
     * scan, which then keeps the senior and abonado checks from running.
     */
    boolean cortesiasRut;

    /**
     * Local store that holds the count record for each visiting team and date.
     */
    BaseDeDatos admin;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.escanearrangers);

        // Constructed with this screen as context, the name "administracion" and version 1; every
        // count read and write in this class goes through this one instance.
        admin = new BaseDeDatos(this, "administracion", null, 1);

        //Captura los datos del partido:

        Calendar calendario = Calendar.getInstance();  //obtenemos fecha del partido

        // Calendar.MONTH counts from zero, hence the +1: day 5 of month index 2 gives "5-3-"
        // followed by the year.
        fecha = calendario.get(Calendar.DAY_OF_MONTH) + "-" + (calendario.get(Calendar.MONTH) + 1) + "-" + calendario.get(Calendar.YEAR);

        // getStringExtra returns null when the extra is missing; GetEquipoVisita calls equals on
        // this value, so the launching screen has to supply it.
        equipoVisita = getIntent().getStringExtra("equipoVisita");

        // The screen starts in the ticket step, reading the camera scanner's extras.
        entrada = "";
        escanearCedula = false;
        escanearCamara = true;

        adultomayor = false;

        //Asignar cada objeto de pantalla a un objeto de tipo Button o TextView:

        textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
        textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
        textViewCedula = (TextView) findViewById(R.id.textViewCedula);
        textViewCodigoEstadioSeguro = (TextView) findViewById(R.id.TextViewCodigoEstadioSeguro);
        textViewIngresos = (TextView) findViewById(R.id.TextViewIngresos);
        imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);

        buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);
        buttonEscanearEntrada = (Button) findViewById(R.id.buttonEscanearEntrada);
        buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
        buttonAdultoMayor = (Button) findViewById(R.id.buttonAdultoMayor);
        buttonAbonados = (Button) findViewById(R.id.buttonAbonados);

        //Seteamos los textviews con los datos del partido:

        textViewEquipoVisita.setText(equipoVisita);

        // Only the ticket scan is possible until a ticket has been accepted or a mode button has
        // been pressed.
        buttonEscanearEntrada.setEnabled(true);
        buttonEscanearCedula.setEnabled(false);
        buttonEscanearCedulaAntigua.setEnabled(false);


        //Leemos cantidad de ingresos para el partido desde la base de datos:

        contador = 0;

        // The count is read only when a record exists for this team and date; Integer.valueOf
        // throws NumberFormatException if the stored value is not an integer.
        if (admin.HayIngresosPartido(equipoVisita, fecha)) {

            contador = Integer.valueOf(admin.ObtenerIngresosPartido(equipoVisita, fecha));

        }

        textViewIngresos.setText(String.valueOf(contador));

        //Aqui asignamos el layout checkbox al objeto CheckBox en el programa:

        opcionExtranjero = (CheckBox) findViewById(R.id.checkBoxExtranjero);

        // The listener does nothing; the checkbox is consulted only when the old-ID button is
        // pressed and inside CompararBaseDeDatos.
        opcionExtranjero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        buttonEscanearEntrada = (Button) findViewById(R.id.buttonEscanearEntrada);

        // Starts the ticket scan; an IOException is only printed and the screen stays in its
        // current step.
        buttonEscanearEntrada.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    EscanearEntrada();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);

        buttonEscanearCedula.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    EscanearCedula();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);

        // One button serves both manual-entry screens: with the foreign option ticked it opens the
        // foreign-document screen, otherwise the old-ID screen, and both return their text as the
        // result's data string.
        buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (opcionExtranjero.isChecked()) {

                        EscanearExtranjero();

                    } else {

                        EscanearCedulaAntigua();

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonAdultoMayor = (Button) findViewById(R.id.buttonAdultoMayor);

        // Puts the screen into the ID step for a senior without a ticket.
        buttonAdultoMayor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    EscanearAdultoMayor();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonAbonados = (Button) findViewById(R.id.buttonAbonados);

        // Puts the screen into the ID step for a courtesy entry checked by RUT, without a ticket.
        buttonAbonados.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    EscanearCortesiasRut();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //Funcion para escanear entrada:

    public void EscanearEntrada() throws IOException {



        // The camera scanner returns its text in the "SCAN_RESULT" extra, so onActivityResult must
        // read from there.
        escanearCamara = true;

        //Borramos los textbox

        textViewEntrada.setText("");
        // Clears the previous person's ticket ID and document RUT so the next comparison in
        // EscanearCedula starts from the new scan.
        textViewCedula.setText("");
        // Resets the label that CompararBaseDeDatos fills with the code of a rejected person.
        textViewCodigoEstadioSeguro.setText("Código");

        //Intento para escanear el codigo de barra de la entrada:

        Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");

        // The receiving scanner reads this extra to limit the barcode formats it accepts; the ID
        // scan below sends no such extra.
        intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE");
        // Request code 0 is shared by every screen this class starts, so onActivityResult relies
        // on escanearCamara and escanearCedula, not on the code, to interpret the result.
        startActivityForResult(intent, 0);
    }

    public void EscanearCedula() throws IOException {

        // The ID barcode is read with the same scanner action as the ticket, so its text also
        // arrives in "SCAN_RESULT".
        escanearCamara = true;

        Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
        startActivityForResult(intent, 0);
    }

    public void EscanearExtranjero() throws IOException {

        // The foreign-document screen hands its text back as the result intent's data string,
        // which onActivityResult reads when this flag is false.
        escanearCamara = false;

        Intent intent = new Intent(this, EscanearExtranjero.class);
        startActivityForResult(intent, 0);
    }

    public void EscanearCedulaAntigua() throws IOException {

        // Same hand-back as the foreign-document screen: the old-ID text is read from the result's
        // data string.
        escanearCamara = false;

        Intent intent = new Intent(this, CedulaAntigua.class);
        startActivityForResult(intent, 0);
    }

    public void EscanearAdultoMayor() throws IOException {

        // Jumps straight to the ID step; escanearCedula being true makes the next OK result go to
        // EscanearCedula.
        buttonEscanearEntrada.setEnabled(false);
        buttonEscanearCedula.setEnabled(true);
        buttonEscanearCedulaAntigua.setEnabled(true);

        escanearCedula = true;
        adultomayor = true;

        // The marker has no dot, so EscanearCedula's split yields one element and skips the
        // courtesy-sector branch; adultomayor then makes an unlisted RUT get the senior denial.
        entrada = "adultoMayor";
    }

    public void EscanearCortesiasRut() throws IOException {

        // Same jump to the ID step as the senior mode.
        buttonEscanearEntrada.setEnabled(false);
        buttonEscanearCedula.setEnabled(true);
        buttonEscanearCedulaAntigua.setEnabled(true);

        escanearCedula = true;
        cortesiasRut = true;

        // EscanearCedula compares entrada with this literal to run the courtesy list check; as
        // with the senior marker, the missing dot keeps the sector check from running.
        entrada = "cortesiasRut";
    }

    /**
     * Inflates the options menu holding the two database-loading entries handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_settings:

                // Opens the database-loading screen; it uses request code 0 as well, so an OK
                // result from it also passes through onActivityResult.
                Intent cargarBaseDatos = new Intent(this, CargarBaseDatos.class);
                startActivityForResult(cargarBaseDatos, 0);

                return true;
            case R.id.menu_actualizar_base_datos:

                // Opens the second loading screen, again with request code 0.
                Intent cargarBaseDatosControlIdentidad = new Intent(this, CargarBaseDatosControlIdentidad.class);
                startActivityForResult(cargarBaseDatosControlIdentidad, 0);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Desplaza cada letra y digito dos posiciones hacia atras (circular); 'K' se conserva
    public String Desencriptar(String texto) {

        // Position of the character being decoded; the loop below stops once it reaches the text
        // length.
        int indice = 0;

        char caracter;

        // 27 lowercase letters with "ñ" at index 14, so shifting follows this order: "p" (16)
        // becomes "ñ" (14) and "ñ" becomes "m" (12).
        String[] caracterLetra = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "ñ", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        String[] caracterNumero = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        // Characters that match none of the cases below add nothing, so spaces, hyphens and
        // uppercase letters other than M, B and K are dropped from the output.
        String textoDesencriptado = "";

        while (true) {

            if (indice >= texto.length())
                break;

            caracter = texto.charAt(indice);

            // Dots are kept so that EscanearEntrada can later split the decoded ticket into its
            // segments.
            if (caracter == '.') {

                textoDesencriptado += ".";

            }

            // Both "M" and "B" decode to "m"; they then fall into the else branch of the K test,
            // where no lowercase letter or digit matches, so nothing more is added.
            if (caracter == 'M') {

                textoDesencriptado += "m";

            }

            if (caracter == 'B') {

                textoDesencriptado += "m";

            }

            // An uppercase "K" passes through unchanged, while a lowercase "k" (index 10) shifts
            // to "i" (index 8).
            if (caracter == 'K') {

                textoDesencriptado += "K";

            } else {

                for (int i = 0; i < caracterLetra.length; i++) {

                    if (caracterLetra[i].equals(String.valueOf(caracter))) {

                        if (i - 2 >= 0) {

                            // A shifted result of "k" is written in uppercase: "m" (12) lands on
                            // "k" (10) and yields "K".
                            if (caracterLetra[i - 2].equals("k")) {

                                textoDesencriptado += "K";

                            } else {

                                textoDesencriptado += caracterLetra[i - 2];
                            }

                        } else {

                            // Wraps around the end of the list: "a" (0) gives index 25, "y", and
                            // "b" (1) gives index 26, "z".
                            if (i - 2 == -2) {

                                textoDesencriptado += caracterLetra[25];

                            } else {

                                if (i - 2 == -1) {

                                    textoDesencriptado += caracterLetra[26];

                                }
                            }

                        }
                    }
                }


                // Digits shift back by two with wrap-around: "5" becomes "3", "2" becomes "0", "0"
                // becomes "8" and "1" becomes "9", so "345" decodes to "123".
                for (int j = 0; j < caracterNumero.length; j++) {

                    if (caracterNumero[j].equals(String.valueOf(caracter))) {

                        if (j - 2 >= 0) {

                            textoDesencriptado += caracterNumero[j - 2];

                        } else {

                            if (j - 2 == -2) {

                                textoDesencriptado += caracterNumero[8];

                            } else {

                                if (j - 2 == -1) {

                                    textoDesencriptado += caracterNumero[9];

                                }
                            }

                        }
                    }
                }

            }

            // Advances after every character, whether it produced output or was dropped.
            indice++;

        }

        return textoDesencriptado;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String textoCodigo;

        // Every launch in this class uses code 0, so this test alone does not tell a scan from the
        // menu screens.
        if (requestCode == 0) {

            // A cancelled or failed result leaves the step and all fields as they were, so the
            // operator can scan again.
            if (resultCode == RESULT_OK) {

                // Camera scans (ticket or new ID) carry their text in an extra; the foreign and
                // old-ID screens carry it as the intent's data.
                if (escanearCamara) {

                    textoCodigo = intent.getStringExtra("SCAN_RESULT");
                    intent.getStringExtra("SCAN_RESULT_FORMAT");


                } else {

                    textoCodigo = intent.getDataString();

                }

                // Ticket step: decode and check the team before any ID is accepted.
                if (!escanearCedula) {

                    // The order matters: Desencriptar shifts the raw barcode text, then Filtro
                    // strips the characters ^ ( @ ) and - from the result.
                    textoCodigo = Filtro(Desencriptar(textoCodigo));

                    // The full decoded ticket is kept so EscanearCedula can read its sector
                    // segment during the ID step.
                    entrada = textoCodigo;

                    // Parsing also fills equipoVisitaEntrada, sector and rut; the returned ticket
                    // ID goes into textViewEntrada, whose text EscanearCedula later compares with
                    // the document RUT.
                    String codigo = EscanearEntrada(textoCodigo);

                    textViewEntrada.setText(codigo);

                    // The ticket passes when its team segment equals GetEquipoVisita's code for
                    // this match's team or is one of the abonados spellings; a ticket with no team
                    // segment leaves equipoVisitaEntrada as it was, null before the first accepted
                    // parse.
                    if (IsEquipoVisita(equipoVisita) || "abonados2023".equals(equipoVisitaEntrada) || "Abonados2023".equals(equipoVisitaEntrada) || "ABONADOS2023".equals(equipoVisitaEntrada)) {

                        // From here the next OK result is treated as an identity document.
                        escanearCedula = true;

                        //Disable button scanner para leer

                        buttonEscanearEntrada.setEnabled(false);
                        buttonEscanearCedula.setEnabled(true);
                        buttonEscanearCedulaAntigua.setEnabled(true);

                        // Tells the operator that the ticket passed and the document comes next.
                        imageViewResultado.setImageResource(R.drawable.siguientevalidacion);
                    } else {

                        // A ticket for another team shows a denial dialog and the screen stays in
                        // the ticket step.
                        AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                        LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                        final View view = factory.inflate(R.layout.accesodenegadoequipovisitante, null);
                        alertadd.setView(view);
                        alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                            }
                        });

                        alertadd.show();
                    }


                } else {

                    // ID step: the document is checked against the stored ticket data and the
                    // lists.
                    textoCodigo = EscanearCedula(textoCodigo);

                    // EscanearCedula already showed the normalised RUT; this replaces it with its
                    // return value, which is the RUT on the ticket-comparison path and empty on
                    // every other path.
                    textViewCedula.setText(textoCodigo);

                    // Whatever the outcome, the screen returns to the ticket step, so each ID
                    // result is processed once.
                    escanearCedula = false;

                    buttonEscanearEntrada.setEnabled(true);
                    buttonEscanearCedula.setEnabled(false);
                    buttonEscanearCedulaAntigua.setEnabled(false);


                }

            }

        }
    }

    //Funcion para leer entrada:

    public String EscanearEntrada(String textoInicial) {

        // Stays empty for tickets without a third segment and for tickets that cannot be parsed.
        String idPersona = "";
        // The dot is escaped because split takes a regular expression; trailing empty segments are
        // dropped, so a text of only dots yields zero parts.
        String[] codigo = textoInicial.split("\\.");

        // Only one to three segments are parsed; with zero or four or more, equipoVisitaEntrada,
        // sector and rut keep the previous ticket's values and "" is returned.
        if (codigo.length > 0 && codigo.length < 4) {


            equipoVisitaEntrada = codigo[0];

            // Missing segments become "", e.g. "abc.galeria" gives team "abc", sector "galeria"
            // and rut "".
            sector = codigo.length > 1 ? codigo[1] : "";
            rut = codigo.length > 2 ? codigo[2] : "";

            // Only a three-segment ticket carries a person ID; a one- or two-segment ticket
            // returns "".
            if (codigo.length == 3) {

                if (!(equipoVisitaEntrada.equals("abonados2023")) && !(equipoVisitaEntrada.equals("Abonados2023")) && !(equipoVisitaEntrada.equals("ABONADOS2023"))) {

                    // For "abc.galeria.123456789K" the ticket ID is the whole third segment,
                    // "123456789K".
                    idPersona = codigo[2];

                } else {

                    // For an abonados ticket only the first eight characters are kept, e.g.
                    // "123456789" becomes "12345678", which matches the eight-digit cap in
                    // ObtenerRut; a shorter segment is kept whole.
                    idPersona = rut.substring(0, Math.min(8, rut.length()));
                }

            } else {

                idPersona = "";
            }


        }

        return idPersona;

    }

    public String EscanearCedula(String textoInicial) {

        // entrada holds the decoded ticket, or a marker without dots, in which case the split has
        // one element and the courtesy-sector branch below is skipped.
        String[] codigo = entrada.split("\\.");

        try {

            // ObtenerRut keeps up to eight digits followed by the non-digit characters, e.g.
            // "12.345.678-K" becomes "12345678..-K".
            textoInicial = ObtenerRut(textoInicial);

            // Spaces are removed before the RUT is shown, compared and sent to the list queries.
            textoInicial = textoInicial.replaceAll(" ", "");

            textViewCedula.setText(textoInicial);

            // The count is reread from the label so that it continues from the last value shown,
            // including what onCreate loaded.
            contador = Integer.valueOf((String) textViewIngresos.getText());

            // Tickets whose sector is one of the courtesy names in IsCortesia are checked only
            // against the rejection list, not against the ticket RUT.
            if (codigo.length > 1 && IsCortesia(codigo[1])) {

                // CompararBaseDeDatos returns true for a rejected RUT and shows the denial itself,
                // so only a RUT it does not reject is counted.
                if (!(CompararBaseDeDatos(textoInicial))) {

                    contador++;

                    // The old record is deleted and a new one inserted, keeping one record per
                    // team and date that holds the new count with the ticket's rut and sector.
                    admin.DeleteIngresosPartido(equipoVisita, fecha);
                    admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);

                    textViewIngresos.setText(String.valueOf(contador));

                    // Admission dialog for a courtesy-sector ticket.
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                    LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                    final View view = factory.inflate(R.layout.accesopermitido, null);
                    alertadd.setView(view);
                    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dlg, int sumthin) {
                        }
                    });

                    alertadd.show();

                }

            } else {

                //Cortesias equipo visita

                cortesiasRut = false;

                // IsCortesiasRut is called first, so the courtesy list is queried, and its own
                // admission dialog shown for a listed RUT, on every scan that reaches this branch;
                // the remaining terms then restrict the outcome to courtesy mode outside senior
                // mode.
                if (!IsCortesiasRut(textoInicial.toUpperCase()) && !adultomayor && entrada == "cortesiasRut") {

                    // Marking the scan as handled keeps the senior and abonado checks below from
                    // running for this denied courtesy RUT.
                    cortesiasRut = true;

                    // Courtesy-mode RUT not on the list: denial dialog only, no count.
                    if (entrada == "cortesiasRut") {

                        AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                        LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                        final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null);
                        alertadd.setView(view);
                        alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                            }
                        });

                        alertadd.show();
                    }

                } else if (entrada == "cortesiasRut") {

                    // Reached in courtesy mode when the RUT is on the list or senior mode is also
                    // on; a listed RUT therefore gets the dialog from IsCortesiasRut as well as
                    // the one below.
                    cortesiasRut = true;

                    // Courtesy admissions are counted without the rejection-list check used for
                    // tickets.
                    contador++;

                    admin.DeleteIngresosPartido(equipoVisita, fecha);
                    admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);

                    textViewIngresos.setText(String.valueOf(contador));

                    // Admission dialog for a courtesy entry by RUT.
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                    LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                    final View view = factory.inflate(R.layout.accesopermitido, null);
                    alertadd.setView(view);
                    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dlg, int sumthin) {
                        }
                    });

                    alertadd.show();

                }


                // The senior list is queried for every scan that reaches this point, and a listed
                // RUT gets an admission dialog from that method; in that case nothing else happens
                // here, and the count is not changed.
                if (!(IsAdultoMayorMunicipalidad(textoInicial)))
                {

                    // Skipped when the courtesy logic above has already decided this scan.
                    if (!(cortesiasRut)) {

                        // Senior mode with a RUT missing from the senior list: deny, leave senior
                        // mode and return "".
                        if (adultomayor) {

                            AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                            LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                            final View view = factory.inflate(R.layout.accesodenegadolistaadultomayor, null);
                            alertadd.setView(view);
                            alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dlg, int sumthin) {
                                }
                            });

                            alertadd.show();

                            adultomayor = false;

                            // The empty return makes onActivityResult clear the RUT label.
                            return "";

                        } else {
                            //Entra comparacion tarjeta abonado:

                            if (IsTarjetaAbonado(textoInicial, textoInicial)) {
                                //Coinciden la tarjeta de abono con la cedula de identidad

                                //Comparar RUT cedula identidad con RUT cedula entrada

                                if (!(CompararCedulas(textViewEntrada.getText().toString(), textViewCedula.getText().toString()))) {

                                    // Ticket ID and document RUT differ: for a normal ticket this
                                    // is a denial, while an abonados ticket may still be admitted,
                                    // since its ID is only an eight-character prefix and can
                                    // differ from a RUT that carries a check character.
                                    if (!(equipoVisitaEntrada.equals("abonados2023")) && !(equipoVisitaEntrada.equals("Abonados2023")) && !(equipoVisitaEntrada.equals("ABONADOS2023"))) {

                                        AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                                        LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                                        final View view = factory.inflate(R.layout.accesodenegadorutdistintaentrada, null);
                                        alertadd.setView(view);
                                        alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dlg, int sumthin) {
                                            }
                                        });

                                        // Denial for a ticket issued to a different RUT.
                                        alertadd.show();

                                        // The rejection check still runs, so a listed person also
                                        // gets its dialog and code; its result does not change the
                                        // outcome because the entry is already denied.
                                        CompararBaseDeDatos(textoInicial);

                                    } else {

                                        // Abonados ticket with a differing RUT is admitted unless
                                        // the rejection list holds the document RUT.
                                        if (!(CompararBaseDeDatos(textoInicial))) {

                                            //Usuario aceptado aqui


                                            contador++;

                                            // Same delete-then-insert as for the other admissions,
                                            // keyed by team and date.
                                            admin.DeleteIngresosPartido(equipoVisita, fecha);
                                            admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);

                                            textViewIngresos.setText(String.valueOf(contador));

                                            // Admission dialog for an abonados ticket whose RUT
                                            // differs from the document.
                                            AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                                            LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                                            final View view = factory.inflate(R.layout.accesopermitido, null);
                                            alertadd.setView(view);
                                            alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dlg, int sumthin) {
                                                }
                                            });

                                            alertadd.show();

                                        }

                                    }

                                } else {

                                    //Revisamos en la base de datos
                                    if (!(CompararBaseDeDatos(textoInicial))) {

                                        //Usuario aceptado aqui


                                        contador++;

                                        // Ticket and document RUTs match and the rejection list
                                        // does not hold the RUT: the person is counted.
                                        admin.DeleteIngresosPartido(equipoVisita, fecha);
                                        admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);

                                        textViewIngresos.setText(String.valueOf(contador));

                                        // Admission dialog for a matching ticket and document.
                                        AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
                                        LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
                                        final View view = factory.inflate(R.layout.accesopermitido, null);
                                        alertadd.setView(view);
                                        alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dlg, int sumthin) {
                                            }
                                        });

                                        alertadd.show();

                                    }

                                }

                                // Returning the RUT makes onActivityResult show it after either
                                // outcome of the comparison.
                                return textoInicial;

                            }

                            System.out.println("entraabonado2");

                        }

                        // Counts an entry without any list or ticket comparison, for a non-senior
                        // scan that did not take the ticket-comparison branch above.
                        contador++;

                        admin.DeleteIngresosPartido(equipoVisita, fecha);
                        admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);

                        textViewIngresos.setText(String.valueOf(contador));

                    }

                }

            }

        } catch (IOException ex) {

        }

        // An IOException from CompararBaseDeDatos also ends here with an empty result;
        // onActivityResult still returns the screen to the ticket step.
        return "";

    }

    /**
     * Decides whether the last ticket's team segment belongs to this match, comparing it with
     * GetEquipoVisita applied to the field equipoVisita.
     */
    public boolean IsEquipoVisita(String equipo)
    {

        // No ticket has been parsed yet, so nothing can match.
        if (equipoVisitaEntrada == null) {

            return false;
        }

        if (equipoVisitaEntrada.equals("")) {

            // An empty team segment is replaced by a fixed code, so it is accepted only when
            // GetEquipoVisita maps this match's team to that same code; the replacement is stored
            // in the field.
            equipoVisitaEntrada = "359recoleta";

        }

        // Any abonados spelling is accepted whatever the visiting team.
        return (equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita)) || equipoVisitaEntrada.equals("Abonados2023") || equipoVisitaEntrada.equals("abonados2023") || equipoVisitaEntrada.equals("ABONADOS2023"));

    }

    /**
     * Maps a team display name to the code expected as the ticket's first segment, using exact,
     * case-sensitive string equality; the first match in the chain wins, several spellings can map
     * to the same code, and an unknown name returns "".
     */
    public String GetEquipoVisita(String equipoVisita)
    {

        // A local variable that shadows the field of the same name, so this lookup never changes
        // the parsed ticket data.
        String equipoVisitaEntrada = "";

        // equals is called on the argument, so a null team name throws NullPointerException at the
        // first comparison.
        if (equipoVisita.equals("San Marcos de Arica") || equipoVisita.equals("San Marcos")){

            equipoVisitaEntrada = "989sanmarcosarica";

        } else {
            if (equipoVisita.equals("D. Iquique")) {

                equipoVisitaEntrada = "090iquique";

            } else {
                if (equipoVisita.equals("D. Antofagasta") || equipoVisita.equals("Deportes Antofagasta") || equipoVisita.equals("Dep. Antofagasta") || equipoVisita.equals("Antofagasta")) {

                    equipoVisitaEntrada = "915antofagasta";

                } else {
                    if (equipoVisita.equals("Cobresal")) {

                        equipoVisitaEntrada = "107cobresal";

                    } else {
                        if (equipoVisita.equals("Union La Calera") || equipoVisita.equals("La Calera")) {

                            equipoVisitaEntrada = "970calera";

                        } else {
                            if (equipoVisita.equals("Stgo. Wanderers")) {

                                equipoVisitaEntrada = "825stgowanderers";

                            } else {
                                if (equipoVisita.equals("San Luis")) {

                                    equipoVisitaEntrada = "757sanluis";

                                } else {
                                    if (equipoVisita.equals("Colo Colo")) {

                                        equipoVisitaEntrada = "100colocolo";

                                    } else {
                                        if (equipoVisita.equals("U. de Chile")) {

                                            equipoVisitaEntrada = "272udechile";

                                        } else {
                                            if (equipoVisita.equals("U. Catolica")) {

                                                equipoVisitaEntrada = "027ucatolica";

                                            } else {
                                                if (equipoVisita.equals("Audax Italiano")) {

                                                    equipoVisitaEntrada = "759audaxitaliano";

                                                } else {
                                                    if (equipoVisita.equals("Palestino")) {

                                                        equipoVisitaEntrada = "577palestino";

                                                    } else {
                                                        if (equipoVisita.equals("Union Española") || equipoVisita.equals("union espanola") || equipoVisita.equals("Union Espanola") || equipoVisita.equals("unionespanola")){

                                                            equipoVisitaEntrada = "767unionespanola";

                                                        } else {
                                                            if (equipoVisita.equals("U. de Concepcion") ) {

                                                                equipoVisitaEntrada = "972udeconcepcion";

                                                            } else {
                                                                if (equipoVisita.equals("Huachipato")  ) {

                                                                    equipoVisitaEntrada = "758huachipato";

                                                                } else {
                                                                    if (equipoVisita.equals("Ohiggins")  ) {

                                                                        equipoVisitaEntrada = "571ohiggins";

                                                                    } else {
                                                                        if (equipoVisita.equals("Cobreloa")  ) {

                                                                            equipoVisitaEntrada = "744cobreloa";

                                                                        } else {
                                                                            if (equipoVisita.equals("Everton")  ) {

                                                                                equipoVisitaEntrada = "859everton";

                                                                            } else {
                                                                                if (equipoVisita.equals("Stgo. Morning")  ) {

                                                                                    equipoVisitaEntrada = "370stgomorning";

                                                                                } else {
                                                                                    if (equipoVisita.equals("Barnechea")  ) {

                                                                                        equipoVisitaEntrada = "757barnechea";

                                                                                    } else {
                                                                                        if (equipoVisita.equals("Ñublense")  ) {

                                                                                            equipoVisitaEntrada = "150nublense";

                                                                                        } else {
                                                                                            if (equipoVisita.equals("D. Copiapo") || equipoVisita.equals("Deportes Copiapo") || equipoVisita.equals("Dep. Copiapo")  ) {

                                                                                                equipoVisitaEntrada = "555copiapo";

                                                                                            } else {
                                                                                                if (equipoVisita.equals("Coquimbo Unido")  ) {

                                                                                                    equipoVisitaEntrada = "859coquimbounido";

                                                                                                } else {
                                                                                                    if (equipoVisita.equals("La Serena")  ) {

                                                                                                        equipoVisitaEntrada = "137laserena";

                                                                                                    } else {
                                                                                                        if (equipoVisita.equals("Curico Unido")  ) {

                                                                                                            equipoVisitaEntrada = "905curicounido";

                                                                                                        } else {
                                                                                                            if (equipoVisita.equals("Puerto Montt")  ) {

                                                                                                                equipoVisitaEntrada = "057puertomontt";

                                                                                                            } else {
                                                                                                                if (equipoVisita.equals("D. Concepcion") || equipoVisita.equals("Deportes Concepcion") || equipoVisita.equals("Dep. Concepcion") ) {

                                                                                                                    equipoVisitaEntrada = "923dconcepcion";

                                                                                                                } else {
                                                                                                                    if (equipoVisita.equals("Iberia") ) {

                                                                                                                        equipoVisitaEntrada = "390iberia";

                                                                                                                    } else {
                                                                                                                        if (equipoVisita.equals("San Felipe") ) {

                                                                                                                            equipoVisitaEntrada = "574sanfelipe";

                                                                                                                        } else {
                                                                                                                            if (equipoVisita.equals("Magallanes") ) {

                                                                                                                                equipoVisitaEntrada = "357magallanes";

                                                                                                                            } else {
                                                                                                                                if (equipoVisita.equals("Rangers") ) {

                                                                                                                                    equipoVisitaEntrada = "855rangers";

                                                                                                                                } else {
                                                                                                                                    if (equipoVisita.equals("D. Temuco") || equipoVisita.equals("Deportes Temuco") || equipoVisita.equals("Dep. Temuco") ) {

                                                                                                                                        equipoVisitaEntrada = "350temuco";

                                                                                                                                    } else {
                                                                                                                                        if (equipoVisita.equals("D. Valdivia") || equipoVisita.equals("Deportes Valdivia") || equipoVisita.equals("Dep. Valdivia") ) {

                                                                                                                                            equipoVisitaEntrada = "093valdivia";

                                                                                                                                        } else {
                                                                                                                                            if (equipoVisita.equals("D. Ovalle") || equipoVisita.equals("Deportes Ovalle") || equipoVisita.equals("Dep. Ovalle") ) {

                                                                                                                                                equipoVisitaEntrada = "905ovalle";

                                                                                                                                            } else {
                                                                                                                                                if (equipoVisita.equals("D. Melipilla") || equipoVisita.equals("Deportes Melipilla") || equipoVisita.equals("Dep. Melipilla") ) {

                                                                                                                                                    equipoVisitaEntrada = "127melipilla";

                                                                                                                                                } else {
                                                                                                                                                    if (equipoVisita.equals("D. Vallenar") || equipoVisita.equals("Deportes Vallenar") || equipoVisita.equals("Dep. Vallenar") ) {

                                                                                                                                                        equipoVisitaEntrada = "359vallenar";

                                                                                                                                                    } else {
                                                                                                                                                        if (equipoVisita.equals("D. Limache") || equipoVisita.equals("Deportes Limache") || equipoVisita.equals("Dep. Limache") ) {

                                                                                                                                                            equipoVisitaEntrada = "359limache";

                                                                                                                                                        } else {
                                                                                                                                                            if (equipoVisita.equals("D. Santa Cruz") || equipoVisita.equals("Deportes Santa Cruz") || equipoVisita.equals("Dep. Santa Cruz") ) {

                                                                                                                                                                equipoVisitaEntrada = "127santacruz";

                                                                                                                                                            } else {
                                                                                                                                                                if (equipoVisita.equals("F. Vial") || equipoVisita.equals("Fernandez Vial") ) {

                                                                                                                                                                    equipoVisitaEntrada = "359fvial";

                                                                                                                                                                } else {
                                                                                                                                                                    if (equipoVisita.equals("D. Recoleta") || equipoVisita.equals("Deportes Recoleta") || equipoVisita.equals("Dep. Recoleta") || equipoVisita.equals("Recoleta") ) {

                                                                                                                                                                        equipoVisitaEntrada = "359recoleta";

                                                                                                                                                                    } else {
                                                                                                                                                                        if (equipoVisita.equals("D. Linares") || equipoVisita.equals("Deportes Linares") || equipoVisita.equals("Dep. Linares") || equipoVisita.equals("Linares") ) {

                                                                                                                                                                            equipoVisitaEntrada = "359linares";

                                                                                                                                                                        } else {
                                                                                                                                                                            if (equipoVisita.equals("Comunal Cabrero") || equipoVisita.equals("Cabrero") || equipoVisita.equals("COMUNAL CABRERO") || equipoVisita.equals("CABRERO") ) {

                                                                                                                                                                                equipoVisitaEntrada = "359cabrero";

                                                                                                                                                                            } else {
                                                                                                                                                                                if (equipoVisita.equals("Los Amigos de S. Malbran") ) {

                                                                                                                                                                                    equipoVisitaEntrada = "359malbran";

                                                                                                                                                                                } else {
                                                                                                                                                                                    if (equipoVisita.equals("Lautaro de Buin") ) {

                                                                                                                                                                                        equipoVisitaEntrada = "359lautaro";

                                                                                                                                                                                    } else {
                                                                                                                                                                                        if (equipoVisita.equals("Real San Joaquin")   ) {

                                                                                                                                                                                            equipoVisitaEntrada = "571joaquin";

                                                                                                                                                                                        } else {
                                                                                                                                                                                            // Last entry of the chain; a name that reaches this
                                                                                                                                                                                            // test without matching leaves the result as "".
                                                                                                                                                                                            if (equipoVisita.equals("SAN ANTONIO UNIDO") || equipoVisita.equals("San Antonio Unido") || equipoVisita.equals("S Antonio") || equipoVisita.equals("S ANTONIO")  ) {

                                                                                                                                                                                                equipoVisitaEntrada = "057antonio";

                                                                                                                                                                                            }
                                                                                                                                                                                        }

                                                                                                                                                                                    }
                                                                                                                                                                                }

                                                                                                                                                                            }
                                                                                                                                                                        }

                                                                                                                                                                    }

                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty result can match only a ticket whose first segment is itself empty after
        // IsEquipoVisita's substitution, or one of the abonados spellings.
        return equipoVisitaEntrada;

    }

    /**
     * Receives the sector segment of the decoded ticket and reports whether it is one of the
     * listed courtesy spellings.
     */
    public boolean IsCortesia(String entrada) {

        // Spaces are removed before comparing, and the comparisons are exact and case-sensitive,
        // e.g. "Cortesia Galeria" becomes "CortesiaGaleria" and matches.
        entrada = entrada.replace(" ", "");

        System.out.println("HOLA " + entrada);

        return  entrada.equals("Cortesia") || entrada.equals("cortesia") ||
                entrada.equals("CortesiaSinRut") || entrada.equals("cortesiasinrut") ||
                entrada.equals("Cortesia Sin Rut") || entrada.equals("cortesia sin rut") ||
                entrada.equals("ortesiainut") || entrada.equals("cortesiapalco") ||
                entrada.equals("CortesiaPacifico") || entrada.equals("CortesiaGaleria") || entrada.equals("CortesiaAndes") ||
                entrada.equals("cortesiapacifico") || entrada.equals("cortesiandes") || entrada.equals("cortesiagaleria");

    }

    /**
     * Looks the RUT up in the senior list through a new BaseDatosAnfp and, when it is found, shows
     * the admission dialog before returning true.
     */
    public boolean IsAdultoMayorMunicipalidad(String textoCodigo) {

        boolean esAdultoMayor = false;

        // A fresh instance is created for each query; no query state is kept between scans.
        BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();

        if (baseDatosAnfp.CompararBaseDatosAdultoMayor(textoCodigo)) {

            esAdultoMayor = true;

            AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
            LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
            final View view = factory.inflate(R.layout.accesopermitido, null);
            alertadd.setView(view);
            alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int sumthin) {
                }
            });

            alertadd.show();

        }

        return esAdultoMayor;

    }

    /**
     * Looks the RUT up in the courtesy list, which EscanearCedula passes in uppercase, and shows
     * the admission dialog when it is found.
     */
    public boolean IsCortesiasRut(String textoCodigo) {

        boolean esCortesia = false;

        BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();

        if (baseDatosAnfp.CompararBaseDatosCortesiasRut(textoCodigo)) {

            esCortesia = true;

            AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
            LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
            final View view = factory.inflate(R.layout.accesopermitido, null);
            alertadd.setView(view);
            alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int sumthin) {
                }
            });

            alertadd.show();

        }

        return esCortesia;

    }

    /**
     * Compares two RUT strings exactly and, on a mismatch, shows the matching denial image;
     * EscanearCedula passes the same string as both arguments, and String.equals is true for a
     * string compared with itself.
     */
    public boolean IsTarjetaAbonado(String rutAbono, String rutCedula) {

        boolean esAbonado;
        //Comparar RUT cedula identidad con RUT tarjeta abono

        if (rutAbono.equals(rutCedula)) {

            esAbonado = true;

        } else {

            // The image is changed only on a mismatch, so a match leaves whatever image the ticket
            // step set.
            imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);

            esAbonado = false;

        }

        return esAbonado;

    }

    /**
     * Builds a RUT from any text: digits are collected in order up to eight, and every non-digit
     * seen is appended after them in order of appearance.
     */
    public String ObtenerRut(String textoCodigo) {

        String rut = "";

        String verificador = "";

        for (short i = 0; i < textoCodigo.length(); i++) {
            char caracter = textoCodigo.charAt(i);

            if (IsNumeric(caracter)) {
                // Returns as soon as a ninth digit appears, without the non-digits: "123456789K"
                // gives "12345678", while "1234567-8" gives "12345678-".
                if (rut.length() >= 8)
                    return rut;

                rut = rut + caracter;
            } else {

                // Non-digits can come before, between or after the digits; all of them end up
                // after the digits, e.g. "K1234" gives "1234K".
                verificador = verificador + caracter;

            }
        }

        rut = rut + verificador;

        return (rut);
    }

    /**
     * A single character counts as numeric when Integer.parseInt accepts it as a one-character
     * string; a lone sign or letter throws and is caught, leaving false.
     */
    private static boolean IsNumeric(char caracter) {
        boolean esNumero = false;
        try {
            Integer.parseInt(String.valueOf(caracter));
            esNumero = true;
        } catch (NumberFormatException e) {
        }
        return esNumero;
    }

    /**
     * Removes decoration characters from decoded ticket text before it is split into segments.
     */
    private static String Filtro(String textoInicial) {

        String textoCodigo = "";

        if (textoInicial != " "){

            // The character class strips every ^, (, @, ) and - wherever they appear, e.g.
            // "a(b)-c" becomes "abc".
            textoCodigo = textoInicial.replaceAll("[\\^(@)-]", "");

        }

        return textoCodigo;
    }

    /**
     * Compares the ticket ID shown in textViewEntrada with the document RUT shown in
     * textViewCedula after removing spaces; the match is exact and case-sensitive, so "12345678k"
     * and "12345678K" differ.
     */
    private boolean CompararCedulas(String cedulaNuevaEntrada, String cedulaNuevaIdentidad) {

        boolean cedulasCoinciden = false;

        cedulaNuevaEntrada = cedulaNuevaEntrada.replaceAll(" ", "");
        cedulaNuevaIdentidad = cedulaNuevaIdentidad.replaceAll(" ", "");

        if (cedulaNuevaEntrada.equals(cedulaNuevaIdentidad)) {

            cedulasCoinciden = true;

        }

        return cedulasCoinciden;

    }

    /**
     * Returns true when the rejection query holds the RUT, so true means the person is refused;
     * the foreign-document checkbox is passed along with the RUT.
     */
    public boolean CompararBaseDeDatos(String textoCodigo) throws IOException {

        //Comparar con base de datos

        boolean esRechazado = false;

        BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();

        // Any IOException from the query goes back to the caller; EscanearCedula's catch then ends
        // the ID check with an empty result.
        if (baseDatosAnfp.CompararBaseDatosServiticket(textoCodigo, opcionExtranjero.isChecked())) {

            esRechazado = true;

            AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearRangers2019.this);
            LayoutInflater factory = LayoutInflater.from(EscanearRangers2019.this);
            final View view = factory.inflate(R.layout.accesodenegadoestadioseguro, null);
            alertadd.setView(view);
            alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int sumthin) {
                }
            });

            alertadd.show();

            // Fills the code label with the value GetCodigo returns after a match, shown next to
            // the denial dialog.
            textViewCodigoEstadioSeguro.setText(baseDatosAnfp.GetCodigo());

        } else {

            // Not found means not rejected; admission still depends on the caller's other checks.
            esRechazado = false;

        }

        return esRechazado;

    }


}
