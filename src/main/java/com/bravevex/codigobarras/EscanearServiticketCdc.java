/*
 * Runs the admission check for one match: an operator reads an encoded ticket and an ID document,
 * and the activity admits or denies the person and keeps a running count of admissions. The ticket
 * text goes through Desencriptar and Filtro, is split into team code, sector and RUT by
 * EscanearEntrada, and is checked against the selected visiting team and the ID captured in the
 * other field. Results from scanning screens arrive in onActivityResult and are handled by
 * EscanearCedula, which checks BaseDatosAnfp lists for courtesies, seniors and restricted persons.
 * Each admission increments contador, updates the count label and replaces the stored row for the
 * team and date in BaseDeDatos. The labels' placeholder texts "Cédula" and "Entrada" also mark
 * that nothing has been captured yet, so every dialog's Aceptar restores them.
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

public class EscanearServiticketCdc extends Activity {

	/**
	 * Running count of admissions for this match and date. It is shown in textViewIngresos and
	 * written to the database after every increment.
	 */
	int contador=0;
    /**
     * Digits appended by isDigito; nothing in this class clears it.
     */
    String txtRut = "";
    String rutEntrada ="";
    EditText editTextCedula, editTextEntrada, editTextAuxiliar;
	/**
	 * cortesiasRut is reset at the start of every key event in the ID field and set when a listed
	 * courtesy RUT is counted.
	 */
	boolean adultomayor,cortesiasRut;
    /**
     * escanearCamara tells onActivityResult where to read the scanned text: true means the
     * SCAN_RESULT extra, false means the result's data string from CedulaAntigua or
     * EscanearExtranjero.
     */
    boolean escanearCedula,escanearCamara;
    Button buttonEscanearEntrada,buttonEscanearCedula,buttonEscanearExtranjero,buttonAdultoMayor,buttonEscanearCedulaAntigua;
    TextView textViewCedula,textViewEntrada,textViewEquipoVisita,textViewCodigoEstadioSeguro,textViewIngresos;
    /**
     * equipoVisitaEntrada, sector and rut are filled by EscanearEntrada(String) only when a ticket
     * has exactly three fields. They keep the last ticket's values and are stored with each
     * admission. entrada holds the last decrypted ticket so EscanearCedula can read its sector.
     */
    String entrada,cedula,rut,fecha,equipoVisita,equipoVisitaEntrada,sector;
    /**
     * Set when the ID was confirmed with ENTER, and cleared on the next key event once the label
     * holds an ID.
     */
    boolean flag;
    ImageView imageViewResultado;
    private CheckBox opcionExtranjero;
    BaseDeDatos admin;
    //Lista de RUT de cortesia
    String[] valuesCortesiasRut = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escanearcopiapopistola);
		flag = false;

        //Carga la base de datos
		admin=new BaseDeDatos(this, "administracion", null, 1);

        //Obtiene la fecha actual
        Calendar c= Calendar.getInstance();
        // Day-month-year with a 1-based month and no zero padding. Together with equipoVisita it
        // keys the stored count, so changing the format would stop earlier stored counts from
        // being found.
        fecha= c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);

        //Obtiene el partido seleccionado en el menu principal de la aplicación.
        Intent i = getIntent();
		// Team name chosen on the calling screen; GetEquipoVisita turns it into the code that
		// tickets carry.
		equipoVisita = i.getStringExtra("equipoVisita");
		entrada = "";
		escanearCedula = false;
		escanearCamara = true;
		adultomayor = false;
		cortesiasRut = false;

        //Referencia con los elementos de la vista
        textViewEquipoVisita = (TextView)findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView)findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView)findViewById(R.id.textViewCedula);
		textViewCodigoEstadioSeguro = (TextView)findViewById(R.id.TextViewCodigoEstadioSeguro);
		textViewIngresos = (TextView)findViewById(R.id.TextViewIngresos);
		
		imageViewResultado = (ImageView)findViewById(R.id.imageViewResultado);
		escanearCedula = false;
		
		textViewEquipoVisita.setText(equipoVisita);
		
		contador = 0;
		// Resumes counting from the stored total when there is one. Integer.valueOf throws
		// NumberFormatException if the stored text is not a plain integer.
		if(admin.HayIngresosPartido(equipoVisita,fecha)){
			contador = Integer.valueOf(admin.ObtenerIngresosPartido(equipoVisita,fecha));
		}
		textViewIngresos.setText(String.valueOf(contador));
		
		//Obtiene referencia al campo ingreso de cedula, EditText
		editTextCedula = (EditText)findViewById(R.id.editTextCedula);
		
		//Asigna un evento que se produce al cambiar algun caracter en el cuadro de texto, EditText
		editTextCedula.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		
		InputFilter[] filtrosCedula = new InputFilter[1];
		
		filtrosCedula[0] = new InputFilter.LengthFilter(8);
	
		//Evento que esta atento al ingreso desde la pistola scanner o desde teclado.
		editTextCedula.setOnKeyListener(new View.OnKeyListener() {
			// Runs for every key event, press and release alike, so each block below can run twice
			// for one key. Returning false lets the EditText still insert the typed character.
			public boolean onKey(View vista, int keyCode, KeyEvent evento) {
				cortesiasRut = false;
				//Valida si se ingreso un ENTER al cuadro de texto.
				if (keyCode == KeyEvent.KEYCODE_ENTER || editTextCedula.length()>8){
					//Valida si fue seleccionada la opcion extranjero
					if(opcionExtranjero.isChecked()){
						//Almacena la cedula en el cuadro de texto.
						editTextCedula.setText(editTextCedula.getText().toString());
					}else{
						//Almacena la cedula en el cuadro de texto.
						editTextCedula.setText((editTextCedula.getText().toString()).substring(0,Math.min(8,editTextCedula.length())));
					}
						
				}

				//Dentro de esta condicional se verifica si ya se ingreso algo a la cedula 
				if(editTextCedula.length()==8 && textViewCedula.getText().equals("Cédula")){	
					
					//Se cambia el TextView de Cedula al valor del cuadro de texto cedula (EditText)
					textViewCedula.setText(editTextCedula.getText().toString());

                    //Desactiva las cortesias por Rut.
					cortesiasRut = false;
					//Verifica la condicion, si consulta por cortesias no requiere consultar por el adulto mayor.					
					boolean esCortesia = IsCortesiasRut(textViewCedula.getText().toString().toUpperCase());
					// This block runs only while the label still shows "Cédula", so an ID is
					// handled once per person. IsCortesiasRut shows its own permit dialog for a
					// listed RUT. That RUT is then counted at once, and the field and label are
					// reset so the next person can be read without a ticket.
					if (esCortesia || adultomayor ){						
						if (esCortesia){
							cortesiasRut = true;
							editTextCedula.setText("");
							textViewCedula.setText("Cédula");
							contador++;
							//Borra el registro de la base de datos.
							admin.DeleteIngresosPartido(equipoVisita,fecha);
							//Inserta el nuevo registro en la base de datos.
							admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);							
							textViewIngresos.setText(String.valueOf(contador));
						}		
					}else{						
						if(cortesiasRut){
							AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
							LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
							final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null);
							alertadd.setView(view);
							alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int sumthin) {
									
								}
							});

							alertadd.show();
							cortesiasRut = false;
						}							
					}
					
					// The ticket field gets focus only when no courtesy was counted, because a
					// counted courtesy needs no ticket.
					if(!cortesiasRut){
						//Remueve el foco del cuadro de texto cedula, EditText
						editTextCedula.clearFocus();
						editTextEntrada.requestFocus();
					}
				}

				//Valida si ya se capturó la cedula
				if(!textViewCedula.getText().equals("Cédula")){
					//Verifica si anteriormente se capturó la cedula desde el teclado
					if(flag){
						flag = false;						
					}
				}
								
				//Dentro de esta condicional se verifica si ya se ingreso algo a la cedula
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					//Verifica si esta activa la opcion de extranjeros
					if(opcionExtranjero.isChecked()){
						//Almacena la cedula en el cuadro de texto.
						editTextCedula.setText(editTextCedula.getText().toString());
						// With the foreigner option the whole text, of any length, becomes the ID.
						// Otherwise only the first 8 characters are kept, e.g. "123456789" gives
						// "12345678".
						textViewCedula.setText(editTextCedula.getText().toString());
					}else{
						//Almacena la cedula en el cuadro de texto.
						editTextCedula.setText((editTextCedula.getText().toString()).substring(0,Math.min(8,editTextCedula.length())));
						textViewCedula.setText((editTextCedula.getText().toString()).substring(0,Math.min(8,editTextCedula.length())));
					}
					
					//Verifica la condicion, si es cortesias no requiere consultar por el adulto mayor.
					boolean esCortesia = IsCortesiasRut(textViewCedula.getText().toString().toUpperCase());
					// Repeats the courtesy check on whatever the label now holds after the ENTER
					// copy.
					if (esCortesia || adultomayor){
						if (esCortesia){
							cortesiasRut = true;
							editTextCedula.setText("");
							textViewCedula.setText("Cédula");
							contador++;
							//Borra el registro de la base de datos
							admin.DeleteIngresosPartido(equipoVisita,fecha);
							//Inserta el nuevo registro en la base de datos
							admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
							textViewIngresos.setText(String.valueOf(contador));							
						}
					}else{
						if(cortesiasRut){
							AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
							LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
							final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null);
							alertadd.setView(view);
							alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int sumthin) {
									
								}
							});
							alertadd.show();
							cortesiasRut = false;
						}							
					}
					
					// Counts as captured only when no courtesy was counted. The flag records that
					// the ID came from ENTER.
					if(!cortesiasRut){
						//Quita el foco al cuadro de texto cedula, EditText.
						editTextCedula.clearFocus();
						editTextEntrada.requestFocus();
						
						//Indica que se capturó la cedula desde el teclado.
						flag = true;
					}
									
				}				
				
				// The key is never consumed here, so the EditText's default handling still
				// applies.
				return false;
			}
		});
		
		//Asigna el cuadro de texto entrada, EditText obteniendo la referencia.
		editTextEntrada = (EditText)findViewById(R.id.editTextEntrada);
		
		//Evento que se produce en el cuadro de texto entrada, EditText
		editTextEntrada.setOnKeyListener(new View.OnKeyListener(){
			public boolean onKey(View vista, int keyCode, KeyEvent evento){
				boolean valido = true;
				//La pistola termina la entrada con ENTER: se lee entera una sola vez, al bajar esa tecla
				if(keyCode != KeyEvent.KEYCODE_ENTER || evento.getAction() != KeyEvent.ACTION_DOWN) return false;
				String contenido = editTextEntrada.getText().toString();
				
				// Desencriptar moves each letter and digit back two places and keeps '.', so the
				// three dot-separated fields survive. Filtro then strips the characters ^ ( @ )
				// and -.
				contenido = Filtro(Desencriptar(contenido));
				// Kept so EscanearCedula can later split it again and read the sector.
				entrada = contenido;
				
				// The result is non-empty only for a ticket with exactly three fields; in that
				// case rut, sector and equipoVisitaEntrada now hold its values.
				if(!EscanearEntrada(contenido).equals("")){					
					textViewEntrada.setText(rut);
					
					// Denied when the ticket's team code differs from the code for the selected
					// team. Three spellings of "Abonados2023" are exempt, and so is a selected
					// team of "Union Española". A team name that GetEquipoVisita does not map
					// gives "", so any other ticket code fails the first comparison.
					if(!equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita)) && !equipoVisitaEntrada.equals("Abonados2023") && !equipoVisitaEntrada.equals("abonados2023") && !equipoVisitaEntrada.equals("ABONADOS2023") && !equipoVisita.equals("Union Española")){
						AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
								LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
								
								final View view = factory.inflate(R.layout.accesodenegadoequipovisitante, null);
								alertadd.setView(view);
								alertadd.setNeutralButton("Aceptar", new 
										DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg, int sumthin) {
										// Clears both fields and restores the placeholders so the
										// next person starts again at the ID field.
										editTextCedula.setText("");
										editTextEntrada.setText("");
										editTextEntrada.clearFocus();
										editTextCedula.requestFocus();
										editTextCedula.requestFocus();
										textViewEntrada.setText("Entrada");
										textViewCedula.setText("Cédula");
										
									}
								});

								alertadd.show();
					}else{
						// The ticket RUT, now in textViewEntrada, must equal the captured ID once
						// spaces are removed. The three spellings of abonado2020 skip this
						// comparison.
						if(!(CompararCedulas(textViewEntrada.getText().toString(),textViewCedula.getText().toString())) && !equipoVisitaEntrada.equals("abonado2020") && !equipoVisitaEntrada.equals("Abonado2020") && !equipoVisitaEntrada.equals("ABONADO2020")){
							AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
									LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
									
									final View view = factory.inflate(R.layout.accesodenegadorutdistintaentrada, null);
									alertadd.setView(view);
									alertadd.setNeutralButton("Aceptar", new 
									DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg, int sumthin) {
										editTextCedula.setText("");
										editTextEntrada.setText("");
										editTextEntrada.clearFocus();
										editTextCedula.requestFocus();
										textViewEntrada.setText("Entrada");
										textViewCedula.setText("Cédula");
										
									}
								});
								alertadd.show();
							
						}else{
							// Admission: the total goes up by one, the stored row is deleted and
							// inserted again with the new total, and the next-validation image and
							// permit dialog are shown.
							contador++;
							//Borra el registro de la base de datos
							admin.DeleteIngresosPartido(equipoVisita,fecha);
							//Inserta el nuevo registro en la base de datos
							admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
							textViewIngresos.setText(String.valueOf(contador));
							escanearCedula = true;
							imageViewResultado.setImageResource(R.drawable.siguientevalidacion);
							AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
									LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
									
									final View view = factory.inflate(R.layout.accesopermitido, null);
									alertadd.setView(view);
									alertadd.setNeutralButton("Aceptar", new 
									DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dlg, int sumthin) {
										editTextCedula.setText("");
										editTextEntrada.setText("");
										editTextEntrada.clearFocus();
										editTextCedula.requestFocus();
										textViewEntrada.setText("Entrada");
										textViewCedula.setText("Cédula");
										
									}
								});
								alertadd.show();
						}
					}
				}else{
					// An unreadable ticket clears the field, and returning false leaves the ENTER
					// unconsumed.
					editTextEntrada.setText("");
					valido = false;
				}
				
				
				// True consumes the ENTER once a ticket has been handled.
				return valido;
			}
		});
		
		//Acción cuando se presiona el Botón EscanearCedulaAntigua
		buttonEscanearCedulaAntigua = (Button)findViewById(R.id.buttonEscanearCedulaAntigua);
		buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vista){
				try {
					// An IOException is only printed; no dialog or reset follows.
					EscanearCedulaAntigua();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		//Obtiene la opcion extranjero desde su id.
		opcionExtranjero = (CheckBox) findViewById(R.id.checkBoxExtranjero);
		
		opcionExtranjero.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View vista) {
				
				// Foreign IDs may contain letters, so input switches to free text; unchecking goes
				// back to numbers. The field is cleared only while it has focus.
				if(opcionExtranjero.isChecked()){
					if(editTextCedula.hasFocus()){
						editTextCedula.setText("");
					}					
					editTextCedula.setInputType(InputType.TYPE_CLASS_TEXT);
				}else{
					editTextCedula.setInputType(InputType.TYPE_CLASS_NUMBER);
					if(editTextCedula.hasFocus()){
						editTextCedula.setText("");
					}	
				}
			}
		});
	}
	
	/**
	 * True only when the whole string parses as an int: "123" and "-5" give true, while "", "12a"
	 * and "99999999999" (beyond the int range) give false.
	 */
	public static boolean isNumeric(String cadena){
		boolean resultado = false;
		try{
			Integer.parseInt(cadena);
			resultado=true;
		}catch(NumberFormatException excepcion){
			resultado=false;
		}
	 
		return resultado;
	}
	
	/**
	 * Appends a digit to txtRut as a side effect. A non-digit returns false and appends nothing.
	 */
	public boolean isDigito(char cadena){
		boolean valido = true;
		
		if(Character.isDigit(cadena)){
			txtRut = txtRut+cadena;		
		}else{
			valido = false;
		}
		
		return valido;
	}
	
	
	//Método para Escanear desde la app
    public void EscanearEntrada() throws IOException {
    	// Labels are set to empty text, not their placeholders, before the scanning screen starts.
    	// Its result comes back through onActivityResult from the SCAN_RESULT extra.
    	escanearCamara = true;
    	textViewEntrada.setText("");
		textViewCedula.setText("");
		textViewCodigoEstadioSeguro.setText("Código");
        Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
        intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE");
        startActivityForResult(intent, 0);
    }
      
    //Método para Escanear desde la app
    public void EscanearCedula() throws IOException {
    	escanearCamara = true;
        Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
        startActivityForResult(intent, 0);
    }

    //Método para abrir la lectura de la cédula antigua
    public void EscanearCedulaAntigua() throws IOException {
    	// The old-ID screen returns its text as the result's data string, hence false.
    	escanearCamara = false;
        Intent i = new Intent(EscanearServiticketCdc.this, CedulaAntigua.class);
		startActivityForResult(i, 0);
    }

    public void EscanearExtranjero() throws IOException {
    	escanearCamara = false;
        Intent i = new Intent(EscanearServiticketCdc.this, EscanearExtranjero.class);
		startActivityForResult(i, 0);
    }
            
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Every launch in this class uses request code 0, including the menu's database screens,
    	// so any RESULT_OK with code 0 reaches EscanearCedula. escanearCamara decides which part
    	// of the result is read.
    	if (requestCode == 0 && resultCode == RESULT_OK)
    		EscanearCedula(escanearCamara ? intent.getStringExtra("SCAN_RESULT") : intent.getDataString());
    }

    //Método para asignar las opciones en el menú
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
  
	//Método para llevar a la acción los elementos del menú
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean resultado=true;
	      	    
	    // Both menu entries open database loading screens with request code 0; other items go to
	    // the default handling.
	    switch (item.getItemId()) {
	        case R.id.menu_settings:
	            Intent i = new Intent(EscanearServiticketCdc.this, CargarBaseDatos.class);
                startActivityForResult(i, 0);
	            break;
            case R.id.menu_actualizar_base_datos:
                Intent j = new Intent(EscanearServiticketCdc.this, CargarBaseDatosControlIdentidad.class);
                startActivityForResult(j, 0);
                break;
            default:
	            resultado = super.onOptionsItemSelected(item);
	    }	      
	    return resultado;    
	}
              
   
    /**
     * Each lowercase letter or digit becomes the one two places earlier in its array, wrapping at
     * the start. For example "p" gives "ñ", "a" gives "y", "b" gives "z", "0" gives "8", "m" gives
     * "K", and "ev.3" gives "ct.1". Uppercase M and B give "m", K and '.' are kept, and every
     * other character, such as other capitals, spaces or '-', is dropped.
     */
    public String Desencriptar(String contenido){
		String[] abecedario = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "ñ", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
		String[] numeros = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		String resultado = "";
		
		for(int i=0; i<contenido.length();i++){
			char caracter = contenido.charAt(i);
			
			if(caracter =='.'){
        		resultado+=".";
        	}
			if(caracter =='M'){
        		resultado+="m";
        	}
			if(caracter =='B'){
        		resultado+="m";
        	}
			if(caracter =='K'){
				resultado+="K";
			}			
        	for(int j=0; j<abecedario.length;j++){     		
        		if(abecedario[j].equals(String.valueOf(caracter))){
        			if(j-2>=0){
        				if(abecedario[j-2].equals("k")){
        					resultado+="K";
        				}else{
        					resultado+=abecedario[j-2];
        				}
            		}else{
            			if((j-2)==-2){
            				resultado+=abecedario[25];
            			}else{
	            			if((j-2)==-1){
	            				resultado+=abecedario[26];
	            			}	            				
            			}
            		}
        		} 		
        	}
        	for(int k=0; k<numeros.length;k++){     		
        		if(numeros[k].equals(String.valueOf(caracter))){
        			if(k-2>=0){
        				resultado+=numeros[k-2];
            		}else{
            			if((k-2)==-2){
            				resultado+=numeros[8];
            			}else{
	            			if((k-2)==-1){
	            				resultado+=numeros[9];
	            			}	            				
            			}
            		}
        		}
        	}
	    }
		return resultado;
	}
	
    /**
     * Example: "abc.norte.12345678" sets the team code to "abc", the sector to "norte" and returns
     * "12345678". "abonado2020.norte.1234567890" returns "12345678". "a.b" returns "" and leaves
     * the fields unchanged; split also drops trailing empty parts, so "a.b." gives "" too.
     */
    public String EscanearEntrada(String resultado){
    	String[] arreglo = resultado.split("\\.");
    	
    	String retorno = "";
    	
    	if(arreglo.length > 0){
	    	if(arreglo.length==3){
				equipoVisitaEntrada = arreglo[0];
				sector = arreglo[1];
				rut = arreglo[2];
	    	}
	    	
	    	if(arreglo.length==3){
	    		if(!equipoVisitaEntrada.equals("abonado2020") && !equipoVisitaEntrada.equals("Abonado2020") && !equipoVisitaEntrada.equals("ABONADO2020")){
	    			retorno = arreglo[2];
				}else{
					retorno = (arreglo[2]).substring(0,Math.min(8,arreglo[2].length()));
				}
	    	}else{
	    		retorno = "";
	    	}

    	}
    	return retorno;
    }
    
    /**
     * Handles text from a scanning screen. It splits the last ticket to find its sector, extracts
     * the RUT, and then admits, denies or only displays it. The return value is rutLimpio on the
     * card-holder branch and "" everywhere else.
     */
    public String EscanearCedula(String resultado){

    	//Divide la cadena leida a traves de los "."   	
    	String[] arreglo = entrada.split("\\.");    	      
        
    	//Controla los errores de entrada/salida
		try{
			//Obtiene el rut correctamente
	    	String rutLimpio = ObtenerRut(resultado);  	
	    	rutLimpio = rutLimpio.replaceAll(" ", "");  	
	        textViewCedula.setText(rutLimpio);   

	        //Obtiene el contador actual de ingresos
	        contador = Integer.valueOf((String) textViewIngresos.getText());	        
		
			//Valida si es cortesias
			if(arreglo.length>1 && IsCortesia(arreglo[1])){
				if(!CompararBaseDeDatos(rutLimpio)){
					contador++;
					//Borra el registro de la base de datos	
					admin.DeleteIngresosPartido(equipoVisita,fecha);

					//Inserta el nuevo registro en la base de datos
					admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
					textViewIngresos.setText(String.valueOf(contador));
					AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
							LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
							
							final View view = factory.inflate(R.layout.accesopermitido, null);
							alertadd.setView(view);
							alertadd.setNeutralButton("Aceptar", new 
							DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int sumthin) {
								
							}
						});

						alertadd.show();
				}
			}else{
				
				//Valida si es cortesias
				if(IsCortesiasRut(rutLimpio.toUpperCase()) || adultomayor ){	
					
					//Valida si es adulto mayor
					if(IsAdultoMayorMunicipalidad(rutLimpio)){						
						contador++;
						//Borra el registro de la base de datos	
						admin.DeleteIngresosPartido(equipoVisita,fecha);						
						//Inserta el nuevo registro en la base de datos						
						admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);							
						textViewIngresos.setText(String.valueOf(contador));						
					}else{
						if(adultomayor){
							imageViewResultado.setImageResource(R.drawable.accesodenegadoadultomayor);
							adultomayor = false;
						}
						//Valida la cedula
						else if(IsTarjetaAbonado(rutLimpio,rutLimpio)){
							// A mismatch outside the abonado2019 spellings is denied, but
							// CompararBaseDeDatos still runs so a restriction code is shown as
							// well.
							if(!(CompararCedulas(textViewEntrada.getText().toString(),textViewCedula.getText().toString())) && !equipoVisitaEntrada.equals("abonado2019") && !equipoVisitaEntrada.equals("Abonado2019") && !equipoVisitaEntrada.equals("ABONADO2019")){
								AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
										LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
										
										final View view = factory.inflate(R.layout.accesodenegadorutdistintaentrada, null);
										alertadd.setView(view);
										alertadd.setNeutralButton("Aceptar", new 
										DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dlg, int sumthin) {
											editTextCedula.setText("");
											editTextEntrada.setText("");
											editTextEntrada.clearFocus();
											editTextCedula.requestFocus();
											textViewEntrada.setText("Entrada");
											textViewCedula.setText("Cédula");
											
										}
									});

									alertadd.show();

									CompararBaseDeDatos(rutLimpio);
						}else{
									// Only a person without a restriction is counted and shown the
									// permit dialog.
									if(!CompararBaseDeDatos(rutLimpio)){
										contador++;
										//Borra el registro de la base de datos
										admin.DeleteIngresosPartido(equipoVisita,fecha);
										//Inserta el nuevo registro en la base de datos
										admin.InsertarIngresoPartido(String.valueOf(contador),rut,sector,equipoVisita,fecha);
										textViewIngresos.setText(String.valueOf(contador));
										AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
										LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
										
										final View view = factory.inflate(R.layout.accesopermitido, null);
										alertadd.setView(view);
										alertadd.setNeutralButton("Aceptar", new 
										DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dlg, int sumthin) {
											
										}
										});

										alertadd.show();								
									}
						}
						return rutLimpio;
						}
					}
				}else{
					// A RUT that is not on the courtesy list, with adultomayor false, is only
					// displayed here and is not counted. The dialog appears only if cortesiasRut
					// is still set from the ID listener.
					if(cortesiasRut){
						AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
								LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
								
								final View view = factory.inflate(R.layout.accesodenegadolistacortesias, null);
								alertadd.setView(view);
								alertadd.setNeutralButton("Aceptar", new 
								DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int sumthin) {
									
								}
							});

							alertadd.show();
							cortesiasRut = false;
					}							
				}
			}
	        return "";			
		}catch(IOException e){
			// A failed restriction lookup ends the check with "" and no count.
			return "";
		}
    }
               				    
    /**
     * Applies the same team rule as the ticket listener, with "D. Santa Cruz" as the exempt
     * selected team. It first rewrites one stored ticket code in place before comparing.
     */
    public boolean IsEquipoVisita(String equipo){
		boolean resultado = false;
		
		if(equipoVisitaEntrada.equals("267stgoanderers")){
			equipoVisitaEntrada = "267stgowanderers";
		}
		
		if(equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita)) || equipoVisitaEntrada.equals("Abonados2023") || equipoVisitaEntrada.equals("abonados2023") || equipoVisitaEntrada.equals("ABONADOS2023") || equipoVisita.equals("D. Santa Cruz")){
        	resultado = true;
		}
		
		return resultado;		
	}
	
	/**
	 * Turns a selected team name into the code that tickets carry. The first matching branch wins,
	 * and an unknown name gives "". For example "Dep. Antofagasta" gives "571antofagasta".
	 */
	public String GetEquipoVisita(String equipo){
		String nombreEquipo = "";
		if(equipo.equals("San Marcos de Arica") || equipo.equals("San Marcos")){
			nombreEquipo = "545sanmarcosarica";
		}
		else if(equipo.equals("D. Iquique")){
			nombreEquipo = "656iquique";
		}
		else if(equipo.equals("D. Antofagasta") || equipo.equals("Deportes Antofagasta") || equipo.equals("Dep. Antofagasta") || equipo.equals("Antofagasta")){
			nombreEquipo = "571antofagasta";
		}
		else if(equipo.equals("Cobresal")){
			nombreEquipo = "763cobresal";
		}
		else if(equipo.equals("Union La Calera") || equipo.equals("La Calera")){
			nombreEquipo = "536calera";
		}
		else if(equipo.equals("Stgo. Wanderers")){
			nombreEquipo = "481stgowanderers";
		}
		else if(equipo.equals("San Luis")){
			nombreEquipo = "313sanluis";
		}
		else if(equipo.equals("Colo Colo")){
			nombreEquipo = "766colocolo";
		}
		else if(equipo.equals("U. de Chile")){
			nombreEquipo = "838udechile";
		}
		else if(equipo.equals("U. Catolica")){
			nombreEquipo = "683ucatolica";
		}
		else if(equipo.equals("Audax Italiano")){
			nombreEquipo = "315audaxitaliano";
		}
		else if(equipo.equals("Palestino")){
			nombreEquipo = "133palestino";
		}
		else if(equipo.equals("Union Española") || equipo.equals("union espanola") || equipo.equals("Union Espanola") || equipo.equals("unionespanola")){
			nombreEquipo = "989unionespanola";
		}
		else if(equipo.equals("U. de Concepcion")){
			nombreEquipo = "972udeconcepcion";
		}
		else if(equipo.equals("Huachipato")){
			nombreEquipo = "314huachipato";
		}
		else if(equipo.equals("Ohiggins")){
			nombreEquipo = "137ohiggins";
		}
		else if(equipo.equals("Cobreloa")){
			nombreEquipo = "744cobreloa";
		}
		else if(equipo.equals("Everton")){
			nombreEquipo = "415everton";
		}
		else if(equipo.equals("Stgo. Morning")){
			nombreEquipo = "936stgomorning";
		}
		else if(equipo.equals("Barnechea")){
			nombreEquipo ="313barnechea";
		}
		else if(equipo.equals("Ñublense")){
			nombreEquipo="716nublense";
		}
		else if(equipo.equals("D. Copiapo") || equipo.equals("Deportes Copiapo") || equipo.equals("Dep. Copiapo")){
			nombreEquipo="111copiapo";
		}
		else if(equipo.equals("Coquimbo Unido")){
			nombreEquipo = "417coquimbounido";
		}
		else if(equipo.equals("La Serena")){
			nombreEquipo = "793laserena";
		}
		else if(equipo.equals("Curico Unido")){
			nombreEquipo = "561curicounido";
		}
		else if(equipo.equals("Puerto Montt")){
			nombreEquipo = "613puertomontt";
		}
		else if(equipo.equals("D. Concepcion") || equipo.equals("Deportes Concepcion") || equipo.equals("Dep. Concepcion")){
			nombreEquipo = "589dconcepcion";
		}
		else if(equipo.equals("Iberia")){
			nombreEquipo = "956iberia";
		}
		else if(equipo.equals("San Felipe")){
			nombreEquipo = "130sanfelipe";
		}
		else if(equipo.equals("Magallanes")){
			nombreEquipo = "913magallanes";		
		}
		else if(equipo.equals("Rangers")){
			nombreEquipo = "411rangers";
		}
		else if(equipo.equals("D. Temuco") || equipo.equals("Deportes Temuco") || equipo.equals("Dep. Temuco")){
			nombreEquipo = "916temuco";
		}
		else if(equipo.equals("D. Valdivia") || equipo.equals("Deportes Valdivia") || equipo.equals("Dep. Valdivia")){
			nombreEquipo = "659valdivia";
		}
		else if(equipo.equals("D. Ovalle") || equipo.equals("Deportes Ovalle") || equipo.equals("Dep. Ovalle")){
			nombreEquipo = "561ovalle";
		}
		else if(equipo.equals("D. Melipilla") || equipo.equals("Deportes Melipilla") || equipo.equals("Dep. Melipilla")){
			nombreEquipo = "783melipilla";
		}
		else if(equipo.equals("D. Vallenar") || equipo.equals("Deportes Vallenar") || equipo.equals("Dep. Vallenar")){
			nombreEquipo = "905vallenar";
		}
		else if(equipo.equals("D. Limache") || equipo.equals("Deportes Limache") || equipo.equals("Dep. Limache")){
			nombreEquipo = "127limache";
		}
		else if(equipo.equals("D. Santa Cruz") || equipo.equals("Deportes Santa Cruz") || equipo.equals("Dep. Santa Cruz")){
			nombreEquipo = "127santacruz";
		}
		else if(equipo.equals("F. Vial") || equipo.equals("Fernandez Vial")){
			nombreEquipo = "359fernandezvial";
		}
		else if(equipo.equals("D. Limache") || equipo.equals("Deportes Limache") || equipo.equals("Dep. Limache")){
			nombreEquipo = "359limache";
		}
		else if(equipo.equals("Los Amigos de S. Malbran")){
			nombreEquipo = "359malbran";
		}		
		return nombreEquipo;
	}
	
	/**
	 * Spaces are removed before an exact, case-sensitive match, so "cortesia galeria" becomes
	 * "cortesiagaleria" and matches.
	 */
	public boolean IsCortesia(String texto){
		boolean resultado = false;
		String txt = texto.replace(" ", "");
		
		if(	txt.equals("Cortesia") || 
			txt.equals("cortesia") || 
			txt.equals("CortesiaSinRut") || 
			txt.equals("cortesiasinrut") || 
			txt.equals("Cortesia Sin Rut") || 
			txt.equals("cortesia sin rut") ||
			txt.equals("ortesiainut") ||
			txt.equals("cortesiapalco") ||
			txt.equals("Cortesia Pacifico") || 
			txt.equals("Cortesia Galeria") || 
			txt.equals("Cortesia Andes") || 
			txt.equals("cortesiapacifico") || 
			txt.equals("cortesiandes") || 
			txt.equals("cortesiagaleria")){
			
			resultado = true;
		}
		return resultado;
	}
	
	
	/**
	 * Creates a new BaseDatosAnfp for every call and returns its answer for the senior list.
	 */
	public boolean IsAdultoMayorMunicipalidad(String cedula){
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
		return baseDatosAnfp.CompararBaseDatosAdultoMayor(cedula);
	}
	
	/**
	 * When the RUT is listed, shows the permit dialog as a side effect before returning true.
	 * Callers rely on this and show no dialog of their own for this case.
	 */
	public boolean IsCortesiasRut(String cedula){
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();				
		boolean valido=false;

		if(baseDatosAnfp.CompararBaseDatosCortesiasRut(cedula)){
			AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
					LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
					
					final View view = factory.inflate(R.layout.accesopermitido, null);
					alertadd.setView(view);
					alertadd.setNeutralButton("Aceptar", new 
					DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dlg, int sumthin) {
						
					}
				});

				alertadd.show();
			valido = true;
		}
		
		return valido;
	}
	
	/**
	 * Returns true on equal strings; otherwise it sets the card-mismatch denial image and returns
	 * false.
	 */
	public boolean IsTarjetaAbonado(String rutTarjeta, String cedula){
		boolean valido = false;
		
		if(rutTarjeta.equals(cedula)){
			valido = true;
		}else{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
		}
		return valido;
	}
	
	/**
	 * Keeps at most 8 digits and puts all non-digits after them. "12.345.678-K" gives
	 * "12345678..-K". When a ninth digit appears, the digits are returned at once and the letters
	 * are dropped, so "123456789K" gives "12345678".
	 */
	public String ObtenerRut(String resultado){
		String numeros="";
		String letras="";
		
		char caracter;	
		for(short indice=0;indice<resultado.length();indice++){			
			caracter = resultado.charAt(indice);
			
			if(IsNumeric(caracter)){
				if(numeros.length()<8){					
					numeros+=caracter;	
				}else{
					return numeros;
				}
			}else{
				letras+=caracter;
			}
		}
		numeros+=letras;
		return numeros;
	}
		
	/**
	 * True for a single character that parses as a base-10 digit. '-', '+', '.' and letters throw
	 * and give false.
	 */
	private static boolean IsNumeric(char caracter){
		boolean valido = false;
		
		try{
			Integer.parseInt(String.valueOf(caracter));
			valido = true;
		}catch (NumberFormatException excepcion){
			valido = false;
		}
		
		return valido;
	}
	
	/**
	 * Removes every ^, (, @, ) and - found anywhere in the text, e.g. "(12-3)" becomes "123".
	 */
	private static String Filtro(String textoInicial){
		String resultado = "";
		
		if(textoInicial!=" "){
			resultado = (textoInicial).replaceAll("[\\^(@)-]","");
		}
		
		return resultado;
	}
	
	/**
	 * Compares after removing spaces, so "1234 5678" equals "12345678".
	 */
	private boolean CompararCedulas(String cedulaEntrada, String cedula){
		boolean resultado = true;
		
		cedulaEntrada = cedulaEntrada.replaceAll(" ","");
		cedula = cedula.replaceAll(" ","");
		
		if(!(cedulaEntrada).equals(cedula)){
			resultado = false;
		}
		return resultado;
	}
	
	/**
	 * Returns true when the RUT is on the restricted list for the current foreigner option. It
	 * also shows the denial dialog and puts the returned code in textViewCodigoEstadioSeguro.
	 * Callers count an admission only when it returns false.
	 */
	public boolean CompararBaseDeDatos(String resultado) throws IOException {
		boolean restringido;
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
		if(baseDatosAnfp.CompararBaseDatosServiticket(resultado,opcionExtranjero.isChecked())){
			AlertDialog.Builder alertadd = new AlertDialog.Builder(EscanearServiticketCdc.this);
			LayoutInflater factory = LayoutInflater.from(EscanearServiticketCdc.this);
			
			final View view = factory.inflate(R.layout.accesodenegadoestadioseguro, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar", new 
			DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int sumthin) {
				
			}
			});

			alertadd.show();
			textViewCodigoEstadioSeguro.setText(baseDatosAnfp.GetCodigo());
			restringido = true;
		}else{
			restringido = false;
		}
		
		return restringido;
	}
}
