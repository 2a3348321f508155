/*
 * Runs a gate-check screen that admits a fan by matching a scanned ticket against an identity
 * number, for the visiting team passed in the starting Intent. The ID field's key listener cuts
 * the typed number to eight characters, checks a courtesy list and moves focus to the ticket
 * field. On Enter, the ticket field's key listener decodes the ticket with Desencriptar, Filtro
 * and Filtro2 and splits it in EscanearEntrada into team code, sector and rut. It then checks the
 * team and compares the ticket's rut with the ID before admitting. Camera and manual scans return
 * through onActivityResult into EscanearCedula(String), which reads the last decoded ticket from
 * the entrada field. Each admission increments contador, shows it in textViewIngresos and rewrites
 * it in admin under the team and the day's date, from which onCreate reloads it.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

public class EscanearServiticket extends Activity {
	TextView textViewEquipoVisita;
	TextView textViewEntrada;
	TextView textViewCedula;
	TextView textViewCodigoEstadioSeguro;
	TextView textViewIngresos;
	EditText editTextCedula;
	EditText editTextEntrada;
	EditText editTextAuxiliar;
	ImageView imageViewResultado;
	Button buttonEscanearCedula;
	Button buttonEscanearCedulaAntigua;
	Button buttonAdultoMayor;
	Button buttonEscanearExtranjero;
	Button buttonEscanearEntrada;
	/**
	 * Admission count for this team and day; kept equal to the text of textViewIngresos, which
	 * EscanearCedula(String) parses back into this field.
	 */
	int contador = 0;
	String equipoVisita;
	/**
	 * Team code from the first dot-separated part of the last parsed ticket; null until
	 * EscanearEntrada(String) first sees a three-part ticket.
	 */
	String equipoVisitaEntrada;
	String fecha;
	/**
	 * Last decoded ticket text, written by the ticket key listener and split again by
	 * EscanearCedula(String) to read the sector.
	 */
	String entrada;
	String rut;
	String sector;
	/**
	 * Grows by one digit on each successful isDigito call and is never cleared here.
	 */
	String txtRut = "";
	String cedula;
	String rutEntrada = "";
	/**
	 * Set true after Enter is handled in the ID field, and cleared on a later key event once
	 * textViewCedula holds an ID.
	 */
	boolean flag;
	boolean escanearCedula;
	boolean adultomayor;
	/**
	 * True right after an ID is admitted from the courtesy list; it stops focus moving to the
	 * ticket field so the screen waits for the next ID.
	 */
	boolean cortesiasRut;
	/**
	 * Chooses how onActivityResult reads the returned scan: true reads the SCAN_RESULT extra,
	 * false reads the Intent's data string.
	 */
	boolean escanearCamara;
	BaseDeDatos admin;

	private CheckBox opcionExtranjero;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escanearrangerspistola);	
		flag= false;

		// crear objeto de la base de datos
		admin = new BaseDeDatos(this, "administracion", null, 1);
		// para obtener la fecha del sistema
		Calendar c = Calendar.getInstance();
		// Builds day-month-year with no zero padding, adding one because Calendar.MONTH counts
		// from zero. The same string keys the stored count, so every read and write must build it
		// this way.
		fecha = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1)
				+ "-" + c.get(Calendar.YEAR);
		// asignar el intent
		equipoVisita = getIntent().getStringExtra("equipoVisita");
		entrada = "";
		escanearCedula = false;
		escanearCamara = true;
		adultomayor = false;
		cortesiasRut = false;
		// inicializar los objetos
		textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView) findViewById(R.id.textViewCedula);
		textViewCodigoEstadioSeguro = (TextView) findViewById(R.id.TextViewCodigoEstadioSeguro);
		textViewIngresos = (TextView) findViewById(R.id.TextViewIngresos);


		imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);
		escanearCedula = false;
		textViewEquipoVisita.setText(equipoVisita);
		contador = 0;
		// Restores the count saved earlier for this team and day; Integer.valueOf throws
		// NumberFormatException if the stored value is not a whole number.
		if (admin.HayIngresosPartido(equipoVisita, fecha)) {
			contador = Integer.valueOf(admin.ObtenerIngresosPartido(
					equipoVisita, fecha));
		}
		textViewIngresos.setText(String.valueOf(contador));

		editTextCedula = (EditText) findViewById(R.id.editTextCedula);
		editTextCedula.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(8);

		 // Runs on every key event, press and release alike, before the key reaches the field.
		 // Returning false lets the field still insert the character, so the length seen here is
		 // the text before the current key.
		 editTextCedula.setOnKeyListener(new View.OnKeyListener() {

		 public boolean onKey(View v, int keyCode, KeyEvent event) {
				cortesiasRut = false;
		 // On the release of a ninth digit the field already holds nine characters and is cut back
		 // to the first eight. With the foreign checkbox ticked the text is left whole.
		 // opcionExtranjero is assigned later in onCreate, but key events only arrive after
		 // onCreate ends.
		 if (keyCode == KeyEvent.KEYCODE_ENTER || editTextCedula.length() > 8) {
				if (opcionExtranjero.isChecked()){
					editTextCedula.setText(editTextCedula.getText().toString());
				}
				else{
					editTextCedula.setText(editTextCedula.getText().toString().substring(0,Math.min(8, editTextCedula.length())));
				}
			}
		  // cuando la cedula tiene 8 caracteres se hace el requestFocus
		  if (editTextCedula.length() == 8 &&
		  textViewCedula.getText().equals("Cédula")){
			 textViewCedula.setText(editTextCedula.getText().toString());
			cortesiasRut = false;
			 // IsCortesiasRut also shows the access-allowed dialog itself when the ID is on the
			 // courtesy list.
			 boolean esCortesia = IsCortesiasRut(textViewCedula.getText().toString().toUpperCase());
			 if (esCortesia ||  adultomayor ) {
			  if (esCortesia){
					cortesiasRut = true;
					editTextCedula.setText("");
		  			textViewCedula.setText("Cédula");
		  			// Courtesy admission: count, save and reset both ID views so the next person
		  			// starts fresh without scanning a ticket.
		  			contador++;
		            admin.DeleteIngresosPartido(equipoVisita,fecha);
		            admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
		            textViewIngresos.setText(String.valueOf(contador));
				}
			 }
			 else {
			 if (cortesiasRut){
		     AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
		     LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
		     final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null); 
		     alertadd.setView(view);
		     alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialog, int which) {

		     }
		     });
		     alertadd.show();
			 cortesiasRut = false;}
			 }
			 // Unless a courtesy ID was just admitted, focus jumps to the ticket field so the
			 // scanner gun's next read lands there.
			 if (!cortesiasRut)
			 {
			 editTextCedula.clearFocus();
		     editTextEntrada.requestFocus();
			 }
			 
		 }

		  if(!textViewCedula.getText().equals("Cédula")){
		  if (flag ){
		  flag = false;
		  }}


		 // Enter repeats the courtesy check without needing exactly eight characters, so a shorter
		 // ID, or a longer one with the foreign checkbox ticked, is taken as complete.
		 if (keyCode == KeyEvent.KEYCODE_ENTER) {
			 if (opcionExtranjero.isChecked()){
			 editTextCedula.setText(editTextCedula.getText().toString());
			 }
			 else{
			 editTextCedula.setText(editTextCedula.getText().toString().substring(0,Math.min(8, editTextCedula.length())));
			 }
			 if (opcionExtranjero.isChecked()){
			 textViewCedula.setText(editTextCedula.getText().toString());
			 }
			 else{
			 textViewCedula.setText(editTextCedula.getText().toString().substring(0,Math.min(8, editTextCedula.length())));
			 }
			 boolean esCortesia = IsCortesiasRut(textViewCedula.getText().toString().toUpperCase());
			 if (esCortesia ||  adultomayor ) {
			  if (esCortesia){
					cortesiasRut = true;
					editTextCedula.setText("");
		  			textViewCedula.setText("Cédula");
		  			contador++;
		            admin.DeleteIngresosPartido(equipoVisita,fecha);
		            admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
		            textViewIngresos.setText(String.valueOf(contador));
				}
			 }
			 else {
			 if (cortesiasRut){
		     AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
		     LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
		     final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null); 
		     alertadd.setView(view);
		     alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialog, int which) {

		     }
		     });
		     alertadd.show();
			 cortesiasRut = false;}
			 }
			if (!cortesiasRut){
			// poner foco en el edittextentrada
			editTextCedula.clearFocus();
			editTextEntrada.requestFocus();
			flag = true;}
			}

		  return false;
		  }
		 });
		  

		editTextEntrada = (EditText) findViewById(R.id.editTextEntrada);
		  
		// The ticket reader ends its input with Enter, so the whole ticket is processed at that
		// moment, and returning true consumes the key.
		editTextEntrada.setOnKeyListener(new View.OnKeyListener() { public boolean
		 onKey(View v, int keyCode, KeyEvent event) {
		 boolean result=false;
		 // la pistola termina la entrada con ENTER: se lee entera una sola vez, al bajar esa tecla
		 if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) return result;
		 String contenido=editTextEntrada.getText().toString();
		 // The decode must come first. The filters then run on the decoded text, which is kept in
		 // the entrada field for a later camera ID scan.
		 contenido = Desencriptar(contenido);
		 contenido = Filtro(contenido); 
		 contenido = Filtro2(contenido);
		 entrada = contenido;
		 // A non-empty result needs exactly three dot-separated parts with a non-empty third, e.g.
		 // "team.sector.12345678" gives rut "12345678".
		 if (!EscanearEntrada(contenido).equals("")){  
        // una vez escaneada la entrada del usuario se escribe el rut
		 textViewEntrada.setText(rut);
		 result = true;
		 // The team is checked first; a screen opened with one of the abonados2023 spellings as
		 // its team skips this check.
		 if (!IsEquipoVisita(equipoVisita) && !equipoVisita.equals("abonados2023") && !equipoVisita.equals("Abonados2023") && !equipoVisita.equals("ABONADOS2023")) {
			AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
			LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
			final View view = factory.inflate(R.layout.accesodenegadoequipovisitante, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					editTextCedula.setText("");
					editTextEntrada.setText("");
					// poner foco en el edittextcedula
					editTextEntrada.clearFocus();
					editTextCedula.requestFocus();
					editTextCedula.requestFocus();
					textViewEntrada.setText("Entrada");
					textViewCedula.setText("Cédula");
				}
			});
			alertadd.show();
		}
		 // preguntar si la cédula es la misma que la entrada
		else if(!CompararCedulas(textViewEntrada.getText().toString(),textViewCedula.getText().toString()) && !equipoVisitaEntrada.equals("abonados2023") && !equipoVisitaEntrada.equals("Abonados2023") && !equipoVisitaEntrada.equals("ABONADOS2023") && !equipoVisita.equals("Palestino") && !equipoVisita.equals("PALESTINO") )
		 {AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this); 
		 // Denied when the ticket rut differs from the ID shown (including the placeholder when no
		 // ID was entered), unless the ticket is a season-ticket code or the screen's team is
		 // Palestino.
		 LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this); 
		 final View view = factory.inflate(R.layout.accesodenegadorutdistintaentrada, null); 
		 alertadd.setView(view); alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
		 @Override 
		 public void onClick(DialogInterface dialog, int which) {
		 editTextCedula.setText("");
		 editTextEntrada.setText("");
		 // poner foco en el edittextcedula
		 editTextEntrada.clearFocus();
		 editTextCedula.requestFocus();
		 textViewEntrada.setText("Entrada");
		 textViewCedula.setText("Cédula");
		 } 
		 }); 
		 alertadd.show();
		 } 
		 else{ 
		 // Admission: count, save, mark that an ID follow-up is expected and show the next-step
		 // image before the allowed dialog.
		 contador++;
		 admin.DeleteIngresosPartido(equipoVisita,fecha);
		 admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
		 textViewIngresos.setText(String.valueOf(contador)); 
		 escanearCedula = true; 
		 imageViewResultado.setImageResource(R.drawable.siguientevalidacion); 
		 AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this); 
		 LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this); 
		 final View view = factory.inflate(R.layout.accesopermitido, null); 
		 alertadd.setView(view); 
		 alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
		 @Override 
		 public void onClick(DialogInterface dialog, int which) {
		 editTextCedula.setText("");
		 editTextEntrada.setText("");
		 // poner foco en el edittextcedula
		 editTextEntrada.clearFocus();
		 editTextCedula.requestFocus();
		 textViewEntrada.setText("Entrada");
		 textViewCedula.setText("Cédula"); } 
		 });
		 alertadd.show(); } 
		 }
		 else{ 
		// An unparseable ticket is wiped and Enter is left to the field, so the operator can scan
		// again.
		editTextEntrada.setText("");
		 result = false; 
		 } return result; } });
		 
		  
		  buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
		  buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		  try { EscanearCedulaAntigua(); } catch (IOException e) {
		  e.printStackTrace(); } } });
		   
		  // Ticking the box switches the ID field to free text for foreign documents, and
		  // unticking switches it back to digits. A focused field is cleared so text typed in one
		  // mode is not kept in the other.
		  opcionExtranjero = (CheckBox) findViewById(R.id.checkBoxExtranjero);
		  opcionExtranjero.setOnClickListener(new View.OnClickListener() { public void
		  onClick(View view) { if (opcionExtranjero.isChecked()) {
		  if(editTextCedula.hasFocus()){
  			editTextCedula.setText("");
		  }
		  editTextCedula.setInputType(InputType.TYPE_CLASS_TEXT);} 
		  else {
		  editTextCedula.setInputType(InputType.TYPE_CLASS_NUMBER);
		  if(editTextCedula.hasFocus()){
	  			editTextCedula.setText("");
			  }
		  } } });
		  

		}
	/**
	 * Integer.parseInt decides, so "-5" counts as numeric but "" and "2147483648" (beyond int
	 * range) do not.
	 */
	public static boolean isNumeric(String cadena) {
        boolean resultado;

        try {
            Integer.parseInt(cadena);
            resultado = true;
        } catch (NumberFormatException excepcion) {
            resultado = false;
        }

        return resultado;
    }

	/**
	 * Besides answering, appends each digit to txtRut, so repeated calls build up a string there.
	 */
	public boolean isDigito(char cadena){
		boolean encontrado = false;
		if (Character.isDigit(cadena)==true)
		{
			txtRut = txtRut + cadena ;
			encontrado = true;
		}
		return encontrado;
	}
	
	/**
	 * Clears both labels, resets the code label and launches the scanner by Intent action, asking
	 * for PDF417 and QR formats. escanearCamara is true so the result is read from SCAN_RESULT.
	 */
	public void EscanearEntrada() throws IOException {
		escanearCamara = true;
		textViewEntrada.setText("");
		textViewCedula.setText("");
		textViewCodigoEstadioSeguro.setText("Código");
		// definir el intent para escanear un qr
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
		intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE");
		startActivityForResult(intent, 0);
	}
	
	public void EscanearCedula() throws IOException {
		escanearCamara = true;
		// definir el intent para escanear un qr
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
		startActivityForResult(intent, 0);
	}

	/**
	 * This screen returns its result as the Intent's data string, hence escanearCamara false.
	 */
	public void EscanearCedulaAntigua() throws IOException {
		escanearCamara = false;
		Intent i = new Intent(this, CedulaAntigua.class);
		 startActivityForResult(i, 0); 
	}
	
	public void EscanearExtranjero() throws IOException {
		escanearCamara = false;
		Intent i = new Intent(this, EscanearExtranjero.class);
		 startActivityForResult(i, 0); 
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 is shared by every activity this screen starts, including the menu's
		// loading screens, so escanearCamara alone decides which part of the Intent is read.
		if (requestCode == 0 && resultCode == RESULT_OK)
			EscanearCedula(escanearCamara ? intent.getStringExtra("SCAN_RESULT") : intent.getDataString());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumido = false;
		// Both menu entries open a loading screen with request code 0 and report the item as
		// handled; other items go to the default handling.
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// realizar el llamado al cargar base de datos al seleccionar el cargar base de datos
			Intent i = new Intent(this, CargarBaseDatos.class);
			startActivityForResult(i, 0);
			consumido = true;
			break;
		case R.id.menu_actualizar_base_datos:
			// realizar el llamado al cargar base de datos de control de identidad
			Intent j = new Intent(this, CargarBaseDatosControlIdentidad.class);
			startActivityForResult(j, 0);
			consumido = true;
			break;
		default:
			consumido = super.onOptionsItemSelected(item);
			break;
		}
		return consumido;
	}

	// realizar la desencriptación de la entrada
	public String Desencriptar(String contenido) {
		
		String letra;
		String fin = ""; 
		
		// The 27-letter Spanish alphabet, ñ included; each lowercase letter maps two places back
		// with wrap-around.
		String ABECEDARIO[]={"a","b","c","d","e","f","g","h","i","j","k","l","m","n","ñ","o","p","q","r","s","t","u","v","w","x","y","z"};
		// Digits also map two places back with wrap-around, e.g. 2→0, 0→8, 1→9.
		String NUMEROS[]={"0","1","2","3","4","5","6","7","8","9"};
		
		// Keeps '.', keeps 'K', turns 'M' and 'B' each into "m", and drops every other character
		// outside the two tables. E.g. "c2.b0" becomes "a0.z8": c→a, 2→0, '.' kept, b→z, 0→8.
		for(int i=0; i<contenido.length(); i++){
			
			letra=contenido.charAt(i)+"";
			
			if (contenido.charAt(i)=='.'){
			fin=fin+".";
			}
			
			if (contenido.charAt(i)=='M'){
			fin=fin+"m";
			}
			
			if (contenido.charAt(i)=='B'){
				fin=fin+"m";
				}
			
			// The else holds both table lookups, so a 'K' is written once and not looked up again.
			if (contenido.charAt(i)=='K'){
				fin=fin+"K";
			}
			else{	
			for (int j = 0; j < ABECEDARIO.length; j++){
				if(ABECEDARIO[j].equals(letra))
				{
					
					if (j-2 >= 0){
						
						// A shifted letter landing on k is written as uppercase K, so "m" decodes
						// to "K".
						if (ABECEDARIO[j-2].equals("k"))
						{
							fin =fin+"K";
						}
						else {
							fin =fin+ABECEDARIO[j-2];
						}
					}
					else
					{
						// Wrap-around: 'a' (index 0) gives index 25 'y', and 'b' (index 1) gives
						// index 26 'z'.
						if (j-2 == -2)
						
							fin =fin+ABECEDARIO[25];
						else
							if (j-2 == -1){
								fin =fin+ABECEDARIO[26];
								}
					}
				}
			}
			
			for (int k=0; k < NUMEROS.length; k++){
				if(NUMEROS[k].equals(letra)){
					if (k-2 >=0)
						fin= fin+NUMEROS[k-2];
						else{
							if (k-2 == -2)
								fin= fin+NUMEROS[8];
							else
								if (k-2 == -1)
									fin= fin+NUMEROS[9];
						}
				}
				}
		}}
		return fin;
	}
	
	/**
	 * Sets the ticket fields only for exactly three parts. split drops trailing empty parts, so
	 * "a.b." gives two parts and an empty result. For abonados2023 tickets the rut is cut to eight
	 * characters, e.g. "123456789" gives "12345678". The local entrada hides the field of the same
	 * name.
	 */
	public String EscanearEntrada(String resultado) {
		String entrada = "";
		// separar el código de barras

		String valores[] = resultado.split("\\.");
		// obtener el equipo visitante
		if (valores.length > 0) {
			if (valores.length == 3) {
				equipoVisitaEntrada = valores[0];
				sector = valores[1];
				rut = valores[2];
				if (valores.length == 3) {
					if (equipoVisitaEntrada.equals("abonados2023")
							|| equipoVisitaEntrada.equals("Abonados2023")
							|| equipoVisitaEntrada.equals("ABONADOS2023")) {
						entrada = valores[2].substring(0,Math.min(8, valores[2].length()));
					} else {
						entrada = valores[2];
					}
				}
			}
		}
		return entrada;
	}

	// escanear la cedula
	public String EscanearCedula(String resultado) {
		// separar el código de barras
		String valores[] = entrada.split("\\.");
		// obtener el equipo visitante
		try {
			// Splits the stored ticket text, not the scan, so valores[1] is the last ticket's
			// sector. The scanned ID is cleaned by ObtenerRut and shown before any check.
			String cedula = ObtenerRut(resultado);
			cedula = cedula.replaceAll(" ", "");
			textViewCedula.setText(cedula);
			contador = Integer.valueOf((String) textViewIngresos.getText());
			// Courtesy sector tickets are admitted unless the ID is on the restricted list, whose
			// check shows its own denial dialog.
			if (valores.length > 1 && IsCortesia(valores[1])) {
				if (!CompararBaseDeDatos(cedula))
				{
					contador++;
					admin.DeleteIngresosPartido(equipoVisita, fecha);
					admin.InsertarIngresoPartido(
							String.valueOf(contador), rut, sector,
							equipoVisita, fecha);
					textViewIngresos.setText(String.valueOf(contador));
					AlertDialog.Builder alertadd = new AlertDialog.Builder(
							EscanearServiticket.this);
					LayoutInflater factory = LayoutInflater
							.from(EscanearServiticket.this);
					final View view = factory.inflate(
							R.layout.accesopermitido, null);
					alertadd.setView(view);
					alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
					});
					alertadd.show();
				}
			} else {
				// Each call to IsCortesiasRut shows an allowed dialog when it returns true, so
				// calling it here can add a dialog on top of the later ones.
				if ( IsCortesiasRut(cedula.toUpperCase()) || adultomayor) {
					if (IsAdultoMayorMunicipalidad(cedula)) {
						contador++;
						admin.DeleteIngresosPartido(equipoVisita, fecha);
						admin.InsertarIngresoPartido(
								String.valueOf(contador), rut,
								sector, equipoVisita, fecha);
						textViewIngresos.setText(String.valueOf(contador));
					} else {
						// adultomayor is cleared after the denial, so it affects a single ID.
						if (adultomayor) {
							imageViewResultado.setImageResource(R.drawable.accesodenegadoadultomayor);
							adultomayor = false;
						} else {
							// This branch is the only one that returns the ID; every other path
							// falls through to return "".
							if (IsTarjetaAbonado(cedula, cedula)) {
								// validar con la cedula del código de barras de la cara frontal
								if (!CompararCedulas(textViewEntrada.getText().toString(),textViewCedula.getText().toString())
										&& !equipoVisitaEntrada.equals("abonado2019")
										&& !equipoVisitaEntrada.equals("Abonado2019") && !equipoVisitaEntrada.equals("ABONADO2019"))
								{
									AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
									LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
									final View view = factory.inflate(R.layout.accesodenegadorutdistintaentrada, null); 
									alertadd.setView(view); 
									alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
									@Override 
									public void onClick(DialogInterface dialog, int which) {
									editTextCedula.setText("");
									editTextEntrada.setText("");
									// poner foco en el edittextcedula
									editTextEntrada.clearFocus();
									editTextCedula.requestFocus();
									textViewEntrada.setText("Entrada");
									textViewCedula.setText("Cédula");
									}
									}); 
									alertadd.show();
									// Called here for its side effects only: the restriction
									// dialog and the code label, if the ID is listed.
									CompararBaseDeDatos(cedula);
								}
								else
								{
									// When restricted, CompararBaseDeDatos has already shown the
									// denial, so nothing is counted.
									if(CompararBaseDeDatos(cedula))
									{
										
									}
									else
									{
										contador++;
										admin.DeleteIngresosPartido(equipoVisita, fecha);
										admin.InsertarIngresoPartido(
												String.valueOf(contador), rut, sector,
														equipoVisita, fecha);
										textViewIngresos.setText(String
												.valueOf(contador));
										AlertDialog.Builder alertadd = new AlertDialog.Builder(
												EscanearServiticket.this);
										LayoutInflater factory = LayoutInflater
												.from(EscanearServiticket.this);
										final View view = factory.inflate(
												R.layout.accesopermitido, null);
										alertadd.setView(view);
										alertadd.setNeutralButton(
												"Aceptar",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												});
										alertadd.show();
									}
								}
								return cedula;
							}
						}
					}
				} else {
					if (cortesiasRut) {
						AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
						LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
						final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null);
						alertadd.setView(view);
						alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
						});
						alertadd.show();
						cortesiasRut = false;
					}
				}
			}
		} catch (IOException e) {
		}
		// The IOException from the restriction lookup is swallowed, leaving the screen as the
		// branches above set it.
		return "";
	}

	/**
	 * Ignores its argument and compares equipoVisitaEntrada with the code for this screen's team.
	 * It must run after EscanearEntrada(String) has parsed a ticket, or equipoVisitaEntrada is
	 * still null.
	 */
	public boolean IsEquipoVisita(String equipo) {
		if (equipoVisitaEntrada.equals(""))
		{
			System.out.println("equipo "+ equipoVisitaEntrada);
		}
		// A season-ticket code passes for any team, and a screen opened for "Union Española"
		// accepts any ticket team.
		if (equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita))
				|| equipoVisitaEntrada.equals("Abonados2023") || 
				equipoVisitaEntrada.equals("abonados2023") || 
				equipoVisitaEntrada.equals("ABONADOS2023") ||
				equipoVisita.equals("Union Española") ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps the display name of a team to the code expected in a ticket's first part. Matching is
	 * exact and case-sensitive, several spellings share one code, and any unlisted name returns
	 * "".
	 */
	public String GetEquipoVisita(String equipo) {
		if (equipo.equals("San Marcos de Arica") ||  equipo.equals("San Marcos"))
			return "989sanmarcosarica"; 
		if (equipo.equals("D. Iquique"))
			return "090iquique";
		if (equipo.equals("D. Antofagasta") ||  equipo.equals("Deportes Antofagasta") || equipo.equals("Dep. Antofagasta") || equipo.equals("Antofagasta"))
			return "915antofagasta";
		if (equipo.equals("Cobresal"))
			return "107cobresal";
		if (equipo.equals("Union La Calera") || equipo.equals("La Calera"))
			return "970calera";
		if (equipo.equals("Stgo. Wanderers"))
			return "825stgowanderers";
		if (equipo.equals("San Luis"))
			return "757sanluis";
		if (equipo.equals("Colo Colo"))
			return "100colocolo";
		if (equipo.equals("U. de Chile"))
			return "272udechile";
		if (equipo.equals("U. Catolica"))
			return "027ucatolica";
		if (equipo.equals("Audax Italiano"))
			return "759audaxitaliano";
		if (equipo.equals("Palestino"))
			return "577palestino";
		if (equipo.equals("Union Española") || equipo.equals("union espanola") || equipo.equals("Union Espanola") || equipo.equals("unionespanola"))
			return "989unionespanola";		
		if (equipo.equals("U. de Concepcion"))
			return "972udeconcepcion";
		if (equipo.equals("Huachipato"))
			return "758huachipato";
		if (equipo.equals("Ohiggins"))
			return "571ohiggins";
		if (equipo.equals("Cobreloa"))
			return "744cobreloa";
		if (equipo.equals("Everton"))
			return "859everton";
		if (equipo.equals("Stgo. Morning"))
			return "370stgomorning";
		if (equipo.equals("Barnechea"))
			return "757barnechea";
		if (equipo.equals("Ñublense"))
			return "150nublense";
		if (equipo.equals("D. Copiapo") ||  equipo.equals("Deportes Copiapo") || equipo.equals("Dep. Copiapo"))
			return "555copiapo";
		if (equipo.equals("Coquimbo Unido"))
			return "859coquimbounido";
		if (equipo.equals("La Serena"))
			return "137laserena";
		if (equipo.equals("Curico Unido"))
			return "905curicounido";
		if (equipo.equals("Puerto Montt"))
			return "279puertomontt";
		if (equipo.equals("D. Concepcion") ||  equipo.equals("Deportes Concepcion") || equipo.equals("Dep. Concepcion"))
			return "923dconcepcion";
		if (equipo.equals("Iberia"))
			return "390iberia";
		if (equipo.equals("San Felipe"))
			return "574sanfelipe";
		if (equipo.equals("Magallanes"))
			return "357magallanes";
		if (equipo.equals("Rangers"))
			return "855rangers";
		if (equipo.equals("D. Temuco") ||  equipo.equals("Deportes Temuco") || equipo.equals("Dep. Temuco"))
			return "350temuco";
		if (equipo.equals("D. Valdivia") ||  equipo.equals("Deportes Valdivia") || equipo.equals("Dep. Valdivia"))
			return "093valdivia";
		if (equipo.equals("D. Ovalle") ||  equipo.equals("Deportes Ovalle") || equipo.equals("Dep. Ovalle"))
			return "905ovalle";
		if (equipo.equals("D. Melipilla") ||  equipo.equals("Deportes Melipilla") || equipo.equals("Dep. Melipilla"))
			return "127melipilla";
		if (equipo.equals("D. Vallenar") ||  equipo.equals("Deportes Vallenar") || equipo.equals("Dep. Vallenar"))
			return "359vallenar";
		if (equipo.equals("D. Limache") ||  equipo.equals("Deportes Limache") || equipo.equals("Dep. Limache"))
			return "359limache";
		if (equipo.equals("D. Santa Cruz") ||  equipo.equals("Deportes Santa Cruz") || equipo.equals("Dep. Santa Cruz"))
			return "127santacruz";
		if (equipo.equals("F. Vial") ||  equipo.equals("Fernandez Vial")  )
			return "359fvial";
		if (equipo.equals("D. Recoleta") ||  equipo.equals("Deportes Recoleta") || equipo.equals("Dep. Recoleta") || equipo.equals("Recoleta"))
			return "359recoleta";
		if (equipo.equals("Defensa y Justicia"))
			return "359defensajusticia";
		if (equipo.equals("Atletico Goianiense"))
			return "359goianiense";
		if (equipo.equals("Liga de Quito U."))
			return "359ligadequito";
		if (equipo.equals("D. Linares") ||  equipo.equals("Deportes Linares") || equipo.equals("Dep. Linares"))
			return "359linares";
		if (equipo.equals("Comunal Cabrero") ||  equipo.equals("Cabrero") || equipo.equals("COMUNAL CABRERO") || equipo.equals("CABRERO"))
			return "359cabrero";
		if (equipo.equals("Los Amigos de S. Malbran"))
			return "359malbran";
		if (equipo.equals("Los Amigos de S. Malbran"))
			return "359malbran";
		if (equipo.equals("Lautaro de Buin"))
			return "359lautaro";
		if (equipo.equals("Real San Joaquin"))
			return "571joaquin";
		if (equipo.equals("Real San Joaquin"))
			return "571joaquin";
		if (equipo.equals("PROVINCIAL OSORNO") || equipo.equals("Provincial Osorno") || equipo.equals("P. OSORNO") || equipo.equals("P. Osorno"))
			return "157osorno";
		if (equipo.equals("SAN ANTONIO UNIDO") || equipo.equals("San Antonio Unido") || equipo.equals("S Antonio") || equipo.equals("S ANTONIO"))
			return "057antonio";
		return "";

	}

	public boolean IsCortesia(String texto) {
		// Spaces are removed before comparing, and only the spellings listed below are accepted.
		texto = texto.replace(" ", "");
		if (texto.equals("Cortesia") || texto.equals("cortesia"))
			return true;
		if (texto.equals("CortesiaSinRut") || texto.equals("cortesiasinrut"))
			return true;
		if (texto.equals("Cortesia Sin Rut") || texto.equals("cortesia sin rut"))
			return true;
		if (texto.equals("ortesiainut") || texto.equals("cortesiapalco"))
			return true;
		if (texto.equals("Cortesia Pacifico") || texto.equals("Cortesia Galeria") 
		|| texto.equals("Cortesia Andes")|| texto.equals("cortesiapacifico")
		|| texto.equals("cortesiandes")|| texto.equals("cortesiagaleria") )
			return true;
		else
			return false;
	}

	public boolean IsAdultoMayorMunicipalidad(String cedula) {
		// A new BaseDatosAnfp is created for each lookup.
		BaseDatosAnfp anfp = new BaseDatosAnfp();
		return anfp.CompararBaseDatosAdultoMayor(cedula);
	}

	public boolean IsCortesiasRut(String cedula) {
		BaseDatosAnfp anfp = new BaseDatosAnfp();
		// Shows the access-allowed dialog as a side effect whenever the ID is on the courtesy
		// list.
		if (anfp.CompararBaseDatosCortesiasRut(cedula)) {
			AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticket.this);
			LayoutInflater factory = LayoutInflater.from(EscanearServiticket.this);
			final View view = factory.inflate(R.layout.accesopermitido, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
			});
			alertadd.show();
			return true;
		}
		return false;
	}

	public boolean IsTarjetaAbonado(String rutTarjeta, String cedula) {
		// Exact string comparison; on mismatch the denial image is set before returning.
		if (rutTarjeta.equals(cedula)) {
			return true;
		} else {
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
			return false;
		}
	}

	public String ObtenerRut(String resultado) {
		char valor;
		String numeros = "";
		String palabras = "";
		// Collects up to eight digits and returns as soon as a ninth digit appears; otherwise
		// non-digits are appended after the digits. E.g. "12.345.678-9" gives "12345678", and
		// "1234567-K" gives "1234567-K".
		int totalCaracteres = resultado.length();
		for (short i = 0; i < totalCaracteres; i++) {
			valor = resultado.charAt(i); // obtener el caracter
			if (IsNumeric(valor)) {
				if (numeros.length() >= 8)
					return numeros;
				numeros = numeros + valor;
			} else {
				palabras = palabras + valor;
			}
		}
		numeros = numeros + palabras;
		return numeros;
	}
	private static boolean IsNumeric(char valor) {
		// True only for a single decimal digit character.
		try {
			Integer.parseInt(String.valueOf(valor));
			return true;
		} catch (NumberFormatException e) {
		}
		return false;
	}
	private static String Filtro(String Valor) {
		if (Valor != " ") {
			// Removes every '^', '(', '@', ')' and '-' from the text.
			Valor = Valor.replaceAll("[\\^(@)-]", "");
		} else {
			Valor = "";
		}
		return Valor;
	}
	private static String Filtro2(String Valor) {
		if (Valor != " ") {
			// Removes every occurrence of the word TRIBUNA.
			Valor = Valor.replaceAll("TRIBUNA", "");
		} else {
			Valor = "";
		}
		return Valor;
	}
	
	private boolean CompararCedulas(String cedulaEntrada, String cedula) {
		// Spaces are stripped from both before an exact, case-sensitive comparison.
		cedulaEntrada = cedulaEntrada.replaceAll(" ", "");
		cedula = cedula.replaceAll(" ", "");
		return cedulaEntrada.equals(cedula);
	}

	public boolean CompararBaseDeDatos(String resultado) throws IOException {
		BaseDatosAnfp anfp = new BaseDatosAnfp();
		// True means the ID is restricted: a denial dialog is shown and the code label gets the
		// code reported by the lookup. The foreign checkbox state is passed along with the ID.
		boolean restringido = anfp.CompararBaseDatosServiticket(resultado,
				opcionExtranjero.isChecked());
		if (restringido) {
			AlertDialog.Builder alertadd = new AlertDialog.Builder(
					EscanearServiticket.this);
			LayoutInflater factory = LayoutInflater
					.from(EscanearServiticket.this);
			final View view = factory.inflate(
					R.layout.accesodenegadoestadioseguro, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar",
     new DialogInterface.OnClickListener() {
     @Override 
     public void onClick(DialogInterface dialog, int which) {
     
     } 
     }); 
     alertadd.show();
			textViewCodigoEstadioSeguro.setText(anfp.GetCodigo());
		}
		return restringido;
	}

}
