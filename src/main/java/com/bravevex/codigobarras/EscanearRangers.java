/*
 * Runs an entry-check screen. A barcode scanner or the CedulaAntigua activity returns scanned text
 * to onActivityResult. That handler either parses an encoded ticket or extracts an ID number,
 * checks it through BaseDatosAnfp, shows a permitted or denied dialog and counts admissions. The
 * flags escanearCamara and escanearCedula decide how the result is read and which branch runs, so
 * each button handler sets them before launching its scan. Ticket parsing stores the team code,
 * sector and rut in fields that later admissions write to BaseDeDatos. The admission count is
 * keyed by visiting team and day string; onCreate loads it and each permitted entry replaces it.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

public class EscanearRangers extends Activity {
	
	/**
	 * Third dot-separated ticket field, set by EscanearEntrada(String); it is written into the
	 * admissions row on every permitted entry and stays null until a ticket has been parsed.
	 */
	String rut;
	String rutControlIdentidad;
	/**
	 * Built once in onCreate as day-month-year without zero padding. It keys the admission count,
	 * so a screen left open past midnight keeps counting under the earlier day.
	 */
	String fecha;
	/**
	 * Raw scan text from the ID branch of onActivityResult, before RUT extraction.
	 */
	String cedula;
	String equipoVisita;
	/**
	 * First ticket field; IsEquipoVisita compares it with the code that GetEquipoVisita returns
	 * for equipoVisita.
	 */
	String equipoVisitaEntrada;
	/**
	 * Holds the parsed ticket RUT after an entry scan, or the marker "adultoMayor" after
	 * EscanearAdultoMayor.
	 */
	String entrada;
	/**
	 * Running admissions for this team and day; it is mirrored to the database after each
	 * increment, so it survives the activity being recreated.
	 */
	int contador;
	/**
	 * Second ticket field, stored with each admission alongside rut.
	 */
	String sector;
	
	ImageView imageViewResultado;
	TextView textViewCedula;
	TextView textViewCodigoEstadioSeguro;
	TextView textViewEntrada;
	TextView textViewIngresos;
	TextView textViewEquipoVisita;
	
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.escanearrangers);  
        contador = 0;
                
        // Local database handle used for the per-match admission count; it must exist before the
        // count is restored below.
        admin = new BaseDeDatos(this,"administracion", null, 1);
        
        //Fecha
	    Calendar c = Calendar.getInstance();
		String dia = String.valueOf(c.get(Calendar.DATE));
		// Calendar.MONTH is zero-based, hence the +1 on the next line.
		int mes = c.get(Calendar.MONTH);
		String mesS = String.valueOf(mes+1);
		String año = String.valueOf(c.get(Calendar.YEAR));
		fecha = dia+"-"+mesS+"-"+año;
        // Visiting-team display name passed by the launching activity; GetEquipoVisita maps it to
        // the code expected in tickets.
        equipoVisita = getIntent().getStringExtra("equipoVisita");
		entrada = "";
		
		// The screen starts in ID mode with the camera scanner, matching the button states set
		// below.
		escanearCedula = true;
		escanearCamara = true;
		adultomayor = false;
        textViewEquipoVisita = (TextView)findViewById(R.id.textViewEquipoVisita);
        textViewEntrada = (TextView)findViewById(R.id.textViewEntrada);
        textViewCedula = (TextView)findViewById(R.id.textViewCedula);
        textViewCodigoEstadioSeguro = (TextView)findViewById(R.id.TextViewCodigoEstadioSeguro); 
        textViewIngresos = (TextView)findViewById(R.id.TextViewIngresos); 
        imageViewResultado = (ImageView)findViewById(R.id.imageViewResultado);
        buttonEscanearCedula = (Button)findViewById(R.id.buttonEscanearCedula);
        buttonEscanearEntrada = (Button)findViewById(R.id.buttonEscanearEntrada);
        buttonEscanearCedulaAntigua = (Button)findViewById(R.id.buttonEscanearCedulaAntigua);
        buttonAdultoMayor = (Button)findViewById(R.id.buttonAdultoMayor);
        textViewEquipoVisita.setText(equipoVisita);
        buttonEscanearEntrada.setEnabled(false);
        buttonEscanearCedula.setEnabled(true);
        buttonEscanearCedulaAntigua.setEnabled(true);

        contador = 0;
        // Restores a count saved earlier for the same team and day string; without this, reopening
        // the screen would restart numbering at 0 and overwrite the stored total.
        if(admin.HayIngresosPartido(equipoVisita, fecha))
        	contador = Integer.valueOf(admin.ObtenerIngresosPartido(equipoVisita, fecha));
        textViewIngresos.setText(String.valueOf(contador));
        
        buttonEscanearEntrada = (Button)findViewById(R.id.buttonEscanearEntrada);
        // Each listener only prints an IOException; the scan methods start another activity and
        // return at once, and the result arrives later in onActivityResult.
        buttonEscanearEntrada.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				try {
					EscanearEntrada();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}});
        
        buttonEscanearCedula = (Button)findViewById(R.id.buttonEscanearCedula);
        buttonEscanearCedula.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				try {
					EscanearCedula();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}});
        
        buttonEscanearCedulaAntigua = (Button)findViewById(R.id.buttonEscanearCedulaAntigua);
        buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				try {
					EscanearCedulaAntigua();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}});
        
        buttonAdultoMayor = (Button)findViewById(R.id.buttonAdultoMayor);
        buttonAdultoMayor.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				try {
					EscanearAdultoMayor();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}});
    }
    
    Button buttonEscanearEntrada;
    Button buttonEscanearCedula;
    Button buttonEscanearCedulaAntigua;
    Button buttonAdultoMayor;
    /**
     * True selects the ID branch of onActivityResult; false selects the ticket-parsing branch.
     */
    boolean escanearCedula;
    /**
     * True means the result arrives in the SCAN_RESULT extra; false means it arrives as the
     * intent's data string from CedulaAntigua.
     */
    boolean escanearCamara;
    BaseDeDatos admin;
    boolean adultomayor;
    
	/**
	 * Clears the previous ticket display and asks the scanner for PDF417 and QR codes only. The
	 * result comes back with request code 0, like every launch here.
	 */
	public void EscanearEntrada() throws IOException{		
		escanearCamara = true;
		textViewEntrada.setText("");
		textViewCodigoEstadioSeguro.setText("Código");
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
	    intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE");    
	    startActivityForResult(intent, 0);	    
	}
	
	/**
	 * Starts the scanner with no format restriction, in camera mode, leaving escanearCedula as it
	 * is.
	 */
	public void EscanearCedula() throws IOException{
		
		escanearCamara = true;	    
	    Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
	    startActivityForResult(intent, 0);
	}
	
	public void EscanearCedulaAntigua() throws IOException {
		// CedulaAntigua returns its text through getDataString, so camera mode is switched off
		// before launching.
		escanearCamara = false;
		Intent i = new Intent(this, CedulaAntigua.class);
        startActivityForResult(i, 0);
    }
	
	/**
	 * Only switches state: it re-enables the ID buttons, forces ID mode and sets the marker in
	 * entrada. It starts no scan.
	 */
	public void EscanearAdultoMayor() throws IOException {
		buttonEscanearEntrada.setEnabled(false);
        buttonEscanearCedula.setEnabled(true);
        buttonEscanearCedulaAntigua.setEnabled(true);
		escanearCedula = true;
		adultomayor = true;
		entrada = "adultoMayor";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * The settings item opens CargarBaseDatos, also with request code 0. Any other item goes to
	 * the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean returnVal = true;
	    switch (item.getItemId()) {
	        case R.id.menu_settings: {
	            Intent i = new Intent(this, CargarBaseDatos.class);
	            startActivityForResult(i, 0);
	            break;
	        }
	        default:
	            returnVal = super.onOptionsItemSelected(item);
	    }
	    return returnVal;
	} 
	
	/**
	 * Reverses a character substitution one input character at a time. A lowercase letter becomes
	 * the letter two places earlier in a 27-letter alphabet that includes ñ, wrapping around, so
	 * 'c' gives 'a', 'a' gives 'y' and 'b' gives 'z'. A result of 'k' is written as "K". A digit
	 * drops by two with wrap, so '5' gives '3' and '0' gives '8'. '.' and 'K' pass through, 'M'
	 * and 'B' become "m", and any other character is dropped.
	 */
	public String Desencriptar(String contenido)
	{
		String[] abecedario = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","ñ","o","p","q","r","s","t","u","v","w","x","y","z"};
		String[] numeros = {"0","1","2","3","4","5","6","7","8","9"};
		String textoDesEncriptado="";
		for(int i = 0; i < contenido.length();i++){
			char caracter = contenido.charAt(i);
			if(caracter=='.')
				textoDesEncriptado= textoDesEncriptado+".";
			if(caracter=='M')
				textoDesEncriptado= textoDesEncriptado+"m";
			if(caracter=='B')
				textoDesEncriptado= textoDesEncriptado+"m";
			// 'K' skips both lookups and is copied as is; every other character is searched in
			// both tables, and at most one of them can match.
			if(caracter != 'K'){
				for(int j = 0; j < abecedario.length; j++)
				{
					if(abecedario[j].equals(String.valueOf(caracter)))
					{						
						// Index j-2 wraps: j=0 goes to index 25 and j=1 to index 26, the last two
						// letters.
						if(j-2>=0)
						{
							if(abecedario[j-2].equals("k"))
								textoDesEncriptado= textoDesEncriptado+"K";
							else
								textoDesEncriptado= textoDesEncriptado+abecedario[j-2];
						}
						else if(j-2==-2)
							textoDesEncriptado= textoDesEncriptado+abecedario[25];
						else if(j-2==-1)
							textoDesEncriptado= textoDesEncriptado+abecedario[26];
					}
				}
				// Same shift for digits: j=0 maps to index 8 and j=1 to index 9.
				for(int j = 0; j < numeros.length; j++)
				{
					if(numeros[j].equals(String.valueOf(caracter)))
					{						
						if(j-2>=0)
						{
							textoDesEncriptado= textoDesEncriptado+numeros[j-2];							
						}
						else if(j-2==-2)
							textoDesEncriptado= textoDesEncriptado+numeros[8];
						else if(j-2==-1)
							textoDesEncriptado= textoDesEncriptado+numeros[9];
					}
				}
			}
			else textoDesEncriptado= textoDesEncriptado+"K";
		}									
		return textoDesEncriptado;
	}
	
	/**
	 * Every launch in this activity uses request code 0, so the mode flags, not the code, tell
	 * which scan returned. A cancelled scan has no RESULT_OK and changes nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contenido;
				if(escanearCamara)
				{
					contenido= intent.getStringExtra("SCAN_RESULT"); 
					intent.getStringExtra("SCAN_RESULT_FORMAT");
				}
				else contenido = intent.getDataString();
				// Ticket branch: it decodes, strips the filtered symbols and parses the
				// dot-separated fields, then shows the RUT field as the entry text.
				if(!escanearCedula)
				{
					contenido = Filtro(Desencriptar(contenido));
					entrada = contenido;
					// Also stores team code, sector and rut in fields; those fields feed the
					// database insert further down.
					contenido = EscanearEntrada(contenido);	 
					entrada = contenido;
					textViewEntrada.setText(contenido);		 
					// After a ticket, the screen returns to ID mode: the entry button is disabled
					// and both ID buttons are enabled.
					if(IsEquipoVisita(equipoVisita))
					{
						escanearCedula = true;
						buttonEscanearEntrada.setEnabled(false);
						buttonEscanearCedula.setEnabled(true);
						buttonEscanearCedulaAntigua.setEnabled(true);
						// CompararCedulas returns true in both of its branches, so this path is
						// the one taken.
						if(CompararCedulas(textViewEntrada.getText().toString(), textViewCedula.getText().toString()))
						{
							try 
							{
								
								// A false lookup result counts as permitted: a dialog is shown,
								// the counter goes up and the stored total is replaced.
								if(!CompararBaseDeDatos(textViewCedula.getText().toString()))
								{
									AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
									 
									//Esto es para darle la forma al dialogo
									LayoutInflater factory = LayoutInflater.from(this);
									final View view = factory.inflate(R.layout.accesopermitido, null);
									alertadd.setView(view);
									alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
								 
										}
									});
									//finalmente con show mostramos el aviso en pantalla!
									alertadd.show();		
									contador++;
									// Delete then insert keeps a single row per team and day
									// holding the latest total, for example 4 becomes 5 by
									// deleting the row with 4 and inserting 5.
									admin.DeleteIngresosPartido(equipoVisita, fecha);
									admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);							
									textViewIngresos.setText(String.valueOf(contador));
								}						
								}catch (IOException e) {
									e.printStackTrace();
								}
						}
						else
						{
							AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
							 
							//Esto es para darle la forma al dialogo
							LayoutInflater factory = LayoutInflater.from(this);
							final View view = factory.inflate(R.layout.accesodenegadoequipovisitante, null);
							alertadd.setView(view);
							alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
						 
								}
							});
							//finalmente con show mostramos el aviso en pantalla!
							alertadd.show();
							try {
								CompararBaseDeDatos(textViewCedula.getText().toString());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Both outcomes above end by showing the prompt image for the next
						// validation.
						imageViewResultado.setImageResource(R.drawable.siguientevalidacion);
					}					
					else
					{
						AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
						 
						//Esto es para darle la forma al dialogo
						LayoutInflater factory = LayoutInflater.from(this);
						final View view = factory.inflate(R.layout.accesodenegadoequipovisitante, null);
						alertadd.setView(view);
						alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
					 
							}
						});
						//finalmente con show mostramos el aviso en pantalla!
						alertadd.show();
					}
				}
				else
				{									
					// ID branch: it writes the extracted RUT into textViewCedula, and the lookup
					// below reads it back from there.
					EscanearCedula(contenido);
		            
		        	textViewEntrada.setText("");
	            	cedula = contenido;
	            	// When offline, no lookup, dialog or count happens; only the ID text is
	            	// updated.
	            	if(isOnline())
	            	{
	            		try 
						{
							if(!CompararBaseDeDatos(textViewCedula.getText().toString()))
							{
								AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
								 
								//Esto es para darle la forma al dialogo
								LayoutInflater factory = LayoutInflater.from(this);
								final View view = factory.inflate(R.layout.accesopermitido, null);
								alertadd.setView(view);
								alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
							 
									}
								});
								//finalmente con show mostramos el aviso en pantalla!
								alertadd.show();		
								contador++;
								admin.DeleteIngresosPartido(equipoVisita, fecha);
								// rut and sector here are whatever the last ticket parse left, or
								// null if no ticket was scanned in this activity.
								admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);								
								textViewIngresos.setText(String.valueOf(contador));
							}
							else
							{
								AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
								 
								//Esto es para darle la forma al dialogo
								LayoutInflater factory = LayoutInflater.from(this);
								final View view = factory.inflate(R.layout.accesodenegadoestadioseguro, null);
								alertadd.setView(view);
								alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
							 
									}
								});//finalmente con show mostramos el aviso en pantalla!
								alertadd.show();
								// After a denial, ID mode and its buttons are set again, ready for
								// the next person.
								escanearCedula = true;
								buttonEscanearEntrada.setEnabled(false);
								buttonEscanearCedula.setEnabled(true);
								buttonEscanearCedulaAntigua.setEnabled(true);
							}
						}
						catch (IOException e) 
						{
							e.printStackTrace();
						}
	            	}
				}
			}
		}
	}

	/**
	 * Splits on dots. For "x.y.z", the first field goes to equipoVisitaEntrada, the second to
	 * sector and the third to rut, and "z" is returned. Four or more fields, or none, return ""
	 * and leave the fields unchanged.
	 */
	public String EscanearEntrada(String resultado){
		 String[] arreglo = resultado.split("\\.");
		 if(arreglo.length>0 && arreglo.length<4)
		 {
			 equipoVisitaEntrada = arreglo[0];			 
			 sector = arreglo[1];
			 rut = arreglo[2];
			 if(arreglo.length==3)
				 return arreglo[2];			 
			 else return "";
		 }
		 else return "";
	}
	
	/**
	 * Spaces are removed after extraction. The method returns "" and passes its real result
	 * through textViewCedula.
	 */
	public String EscanearCedula(String resultado){
		String rutObtenido = ObtenerRut(resultado);
		resultado = rutObtenido.replaceAll(" ", "");
		textViewCedula.setText(resultado);
		return "";
	}
	
	/**
	 * One ticket spelling of the code is rewritten before comparing with the mapped team code.
	 * Both the match and the fallback branch return true.
	 */
	public boolean IsEquipoVisita(String equipo){
		if(equipoVisitaEntrada.equals("267stgoanderers"))
			equipoVisitaEntrada = "267stgowanderers";
		System.out.println("entra "+equipoVisita);
		if(equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita))) return true;
		else{
			if(equipoVisita.equals("D. Santa Cruz"))
			{
				
			}
			return true;
		}
	}
	
	/**
	 * Maps accepted display spellings of a team name to the code string compared with the first
	 * ticket field. The comparison is exact and case-sensitive, and an unknown name gives "".
	 */
	public String GetEquipoVisita(String equipo){		
		if(equipo.equals("San Marcos de Arica") || equipo.equals("San Marcos")) return "989sanmarcosarica";
		if(equipo.equals("D. Iquique")) return "090iquique";
		if(equipo.equals("D. Antofagasta") || equipo.equals("Deportes Antofagasta") || equipo.equals("Dep. Antofagasta") || equipo.equals("Antofagasta"))
			return "915antofagasta";
		if(equipo.equals("Cobresal")) return "107cobresal";
		if(equipo.equals("Union La Calera") || equipo.equals("La Calera")) return "970calera";
		if(equipo.equals("Stgo. Wanderers")) return "825stgowanderers";
		if(equipo.equals("San Luis")) return "757sanluis";
		if(equipo.equals("Colo Colo")) return "100colocolo";
		if(equipo.equals("U. de Chile")) return "272udechile";
		if(equipo.equals("U. Catolica")) return "027ucatolica";
		if(equipo.equals("Audax Italiano")) return "759audaxitaliano";
		if(equipo.equals("Palestino")) return "577palestino";
		if(equipo.equals("Union Española") || equipo.equals("union espanola") || equipo.equals("Union Espanola") || equipo.equals("unionespanola")) return "989unionespanola";
		if(equipo.equals("U. de Concepcion")) return "972udeconcepcion";
		if(equipo.equals("Huachipato")) return "758huachipato";
		if(equipo.equals("Ohiggins")) return "571ohiggins";
		if(equipo.equals("Cobreloa")) return "744cobreloa";
		if(equipo.equals("Everton")) return "859everton";
		if(equipo.equals("Stgo. Morning")) return "370stgomorning";
		if(equipo.equals("Barnechea")) return "757barnechea";
		if(equipo.equals("Ñublense")) return "150nublense";
		if(equipo.equals("D. Copiapo") || equipo.equals("Deportes Copiapo") || equipo.equals("Dep. Copiapo")) return "555copiapo";
		if(equipo.equals("Coquimbo Unido")) return "859coquimbounido";
		if(equipo.equals("La Serena")) return "137laserena";
		if(equipo.equals("Curico Unido")) return "905curicounido";
		if(equipo.equals("Puerto Montt")) return "279puertomontt";
		if(equipo.equals("D. Concepcion") || equipo.equals("Deportes Concepcion") || equipo.equals("Dep. Concepcion")) return "923dconcepcion";
		if(equipo.equals("Iberia")) return "390iberia";
		if(equipo.equals("San Felipe")) return "574sanfelipe";
		if(equipo.equals("Magallanes")) return "357magallanes";
		if(equipo.equals("Rangers")) return "855rangers";
		if(equipo.equals("D. Temuco") || equipo.equals("Deportes Temuco") || equipo.equals("Dep. Temuco")) return "350temuco";
		if(equipo.equals("D. Valdivia") || equipo.equals("Deportes Valdivia") || equipo.equals("Dep. Valdivia")) return "093valdivia";
		if(equipo.equals("D. Ovalle") || equipo.equals("Deportes Ovalle") || equipo.equals("Dep. Ovalle")) return "905ovalle";
		if(equipo.equals("D. Melipilla") || equipo.equals("Deportes Melipilla") || equipo.equals("Dep. Melipilla")) return "127melipilla";
		if(equipo.equals("D. Vallenar") || equipo.equals("Deportes Vallenar") || equipo.equals("Dep. Vallenar")) return "359vallenar";
		if(equipo.equals("D. Limache") || equipo.equals("Deportes Limache") || equipo.equals("Dep. Limache")) return "359limache";
		if(equipo.equals("D. Santa Cruz") || equipo.equals("Deportes Santa Cruz") || equipo.equals("Dep. Santa Cruz")) return "127santacruz";
		if(equipo.equals("F. Vial") || equipo.equals("Fernandez Vial")) return "359fvial";
		if(equipo.equals("D. Recoleta") || equipo.equals("Deportes Recoleta") || equipo.equals("Dep. Recoleta") || equipo.equals("Recoleta")) return "359recoleta";
		if(equipo.equals("Defensa y Justicia")) return "359defensajusticia";
		if(equipo.equals("Atletico Goianiense")) return "359goianiense";
		if(equipo.equals("Liga de Quito U.")) return "359ligadequito";
		if(equipo.equals("D. Linares") || equipo.equals("Deportes Linares") || equipo.equals("Dep. Linares")) return "359linares";
		if(equipo.equals("Comunal Cabrero") || equipo.equals("Cabrero") || equipo.equals("COMUNAL CABRERO") || equipo.equals("CABRERO")) return "359cabrero";
		if(equipo.equals("Los Amigos de S. Malbran")) return "359malbran";
		if(equipo.equals("Lautaro de Buin")) return "359lautaro";
		if(equipo.equals("Real San Joaquin")) return "571joaquin";
		if(equipo.equals("PROVINCIAL OSORNO") || equipo.equals("Provincial Osorno") || equipo.equals("P. OSORNO") || equipo.equals("P. Osorno")) return "157osorno";
		if(equipo.equals("SAN ANTONIO UNIDO") || equipo.equals("San Antonio Unido") || equipo.equals("S Antonio") || equipo.equals("S ANTONIO")) return "057antonio";
		return "";		
	}
	
	/**
	 * Spaces are removed first, then the text is compared exactly against a fixed list of
	 * spellings.
	 */
	public boolean IsCortesia(String texto){
		texto = texto.replace(" ", "");
		if (texto.equals("Cortesia")||texto.equals("cortesia")||texto.equals("CortesiaSinRut")||texto.equals("cortesiasinrut")||texto.equals("Cortesia Sin Rut")||texto.equals("cortesia sin rut") || texto.equals("ortesiainut") || texto.equals("cortesiapalco") || texto.equals("Cortesia Pacifico") || texto.equals("Cortesia Galeria") || texto.equals("Cortesia Andes") || texto.equals("cortesiapacifico") || texto.equals("cortesiandes") || texto.equals("cortesiagaleria"))
			return true;
		else return false;}
	
	/**
	 * A true lookup shows the permitted dialog before returning true; false shows nothing.
	 */
	public boolean IsAdultoMayorMunicipalidad(String cedula){
		BaseDatosAnfp baseDatos = new BaseDatosAnfp();
		if(baseDatos.CompararBaseDatosAdultoMayor(cedula)==true)
		{
			AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
			 
			//Esto es para darle la forma al dialogo
			LayoutInflater factory = LayoutInflater.from(this);
			final View view = factory.inflate(R.layout.accesopermitido, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
		 
				}
			});
			//finalmente con show mostramos el aviso en pantalla!
			alertadd.show();
			return true;
		}else return false;
	}
	
	/**
	 * Exact string equality decides. A match shows the permitted dialog, and a mismatch sets the
	 * denied image instead.
	 */
	public boolean IsTarjetaAbonado(String rutTarjeta, String cedula){
		boolean esValida=false;
		if(rutTarjeta.equals(cedula))
		{
			esValida=true;
			AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
			 
			//Esto es para darle la forma al dialogo
			LayoutInflater factory = LayoutInflater.from(this);
			final View view = factory.inflate(R.layout.accesopermitido, null);
			alertadd.setView(view);
			alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
		 
				}
			});
			//finalmente con show mostramos el aviso en pantalla!
			alertadd.show();
			return esValida;
		}
		else{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
			return esValida;
		}				
	}
	
	/**
	 * Collects digits into the number part and all other characters into a suffix, then joins
	 * them. For example "12345678-K" gives "12345678-K", and "1234567-8" gives "12345678-" because
	 * later digits still join the number. A ninth digit ends the scan early and returns only the
	 * first eight digits.
	 */
	public String ObtenerRut(String resultado)
	{
		String rut = "";
		String verificador = "";
		for(short i = 0; i< resultado.length(); i++){
			char caracter = resultado.charAt(i);
			if(IsNumeric(caracter)){
				if(rut.length()>=8) return rut;
				rut = rut + caracter;
			}
			else{
				verificador = verificador + caracter;
			}
		}
		rut = rut + verificador;
		return rut;
	}
	
	/**
	 * Integer.parseInt on a one-character string succeeds only for a digit, so this is a
	 * per-character digit test.
	 */
	private static boolean IsNumeric(char caracter)
	{
	    boolean esNumero;
	    try
	    {
	        Integer.parseInt(String.valueOf(caracter));
	        esNumero = true;
	    }
	    catch(NumberFormatException exp )
	    {
	        esNumero = false;
	    }

	    return esNumero;
	}
	
	/**
	 * The character class removes every ^, (, @, ) and - from the text.
	 */
	private static String Filtro(String textoInicial)
	  {
	      return textoInicial != " " ? textoInicial.replaceAll("[\\^(@)-]", "") : "";
	  }
	
	/**
	 * Spaces are stripped from both values before the equality test.
	 */
	private boolean CompararCedulas(String cedulaEntrada, String cedula)
	{
		cedulaEntrada = cedulaEntrada.replaceAll(" ", "");
		cedula = cedula.replaceAll(" ", "");
		if(!cedulaEntrada.equals(cedula)) return true;
		else return true;
	}
	
	/**
	 * A true result from BaseDatosAnfp is treated as a listed ID. It sets the denied image and
	 * shows the code that BaseDatosAnfp returns, and callers read true as denial.
	 */
	public boolean CompararBaseDeDatos(String resultado) throws IOException
	{
		BaseDatosAnfp baseDatos = new BaseDatosAnfp();
		if(baseDatos.CompararBaseDatos(resultado))
		{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoestadioseguro);
    		textViewCodigoEstadioSeguro.setText(baseDatos.GetCodigo());
    		return true;
		}
		else return false;
	}
	
	/**
	 * getActiveNetworkInfo returns null with no active network, which counts as offline. A
	 * connection still being set up counts as online.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
