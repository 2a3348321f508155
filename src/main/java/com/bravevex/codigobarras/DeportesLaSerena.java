/*
 * Shows the visiting team name passed in the "equipoVisita" extra and lets the user read an
 * identity card in one of two ways: a camera scan launched through the implicit SCAN action, or
 * the CedulaAntigua screen. Both launches use request code 0, so the escanearCamara flag set by
 * each button tells onActivityResult where to find the text. That text goes to EscanearCedula,
 * which extracts the ID with ObtenerRut, displays it and checks it against BaseDatosAnfp, whose
 * answer picks the result image. IsEquipoVisita relies on EscanearEntrada having filled
 * equipoVisitaEntrada first.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class DeportesLaSerena extends Activity {

	String entrada;
	
	String equipoVisita;
	
	/**
	 * Team code taken from the first dot-separated column of a ticket by EscanearEntrada.
	 * IsEquipoVisita calls equals on it, so it stays null and makes that method throw until
	 * EscanearEntrada has matched a three-column ticket.
	 */
	String equipoVisitaEntrada;

	boolean escanearCedula;
	
	/**
	 * True after the camera button and false after the old-card button. Because both requests use
	 * code 0, this flag alone tells the result handler whether to read extras or the data string.
	 */
	boolean escanearCamara;
	
	// Controles //
	ImageView imageViewResultado;
    Button buttonEscanearCedula;
    Button buttonEscanearCedulaAntigua;
    TextView textViewEquipoVisita;
    TextView textViewEntrada;
    TextView textViewCedula;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deporteslaserena);
		
		// Recibo el equipo visita //
		Intent intent = getIntent();
		equipoVisita = intent.getStringExtra("equipoVisita");
		
		// Inicializar boolean escanear cedula falso //
		escanearCedula = false;
		escanearCamara = false;
		
		// Inicializar controles //
		textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView) findViewById(R.id.textViewCedula);
		imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);	    
	    buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula); 
	    buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua); 
	            
        // Poner a la vista equipo visita //
        textViewEquipoVisita.setText(equipoVisita);
        
        // Clicks en botones boton //
	    buttonEscanearCedula.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {	    		
	    		// Escanear cedula //
	    		escanearCamara = true;
	    		// Implicit intent resolved by whichever activity handles this action; its result
	    		// is expected in the SCAN_RESULT and SCAN_RESULT_FORMAT extras.
	    		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
	    		startActivityForResult(intent, 0);
	    	}
	    });
	    
	    buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {	    		
	    		// Escanear cedula antigua //
	    		escanearCamara = false;
	    		Intent intent = new Intent(DeportesLaSerena.this, CedulaAntigua.class);
	    		startActivityForResult(intent, 0);
	    	}
	    });

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 0) {
	        if (resultCode == RESULT_OK) {
	            String contents = "";
	            String format = "";
	            // Handle successful scan
	            if(escanearCamara){
	            	contents = intent.getStringExtra("SCAN_RESULT"); 
		            format = intent.getStringExtra("SCAN_RESULT_FORMAT");            	
	            }
	            else{
	            	contents = intent.getDataString();
	            }
	            // The returned string is dropped; the outcome reaches the user through the ID
	            // TextView and the image set during the check.
	            EscanearCedula(contents);
	        }
	    }
	}
	
	public String EscanearEntrada(String resultadoEntrada){
		// The pattern is a regex, so the dot is escaped. For "875laserena.x.12345678" the split
		// gives three columns, team "875laserena" and ID "12345678". Two or four columns return ""
		// and leave the field untouched, and split drops trailing empties, so "a.b." counts as
		// two.
		String[] columnas = resultadoEntrada.split("\\.");
		String rutResultado = "";
		// Se espera equipo.x.rut //
		if(columnas.length>2 && columnas.length<4){
			equipoVisitaEntrada = columnas[0];
			rutResultado = columnas[2];
		}
		return rutResultado;
	}
	
	public String EscanearCedula(String resultadoCedula){
		String resultado = "";
		try{
			String cedula = ObtenerRut(resultadoCedula);
			textViewCedula.setText(cedula);
            // The ID is already on screen at this point. If the lookup throws IOException, the
            // empty catch swallows it, "" is returned and the image keeps what it showed before;
            // otherwise the method returns "true" for a restricted ID.
            boolean impedidoEstadio = CompararBaseDeDatos(cedula);
            resultado = Boolean.toString(impedidoEstadio);
            
		} catch (IOException e){}		
		return resultado;
	}
	
	public boolean IsEquipoVisita(String rutEntrada){
		boolean isEquipoVisita = false;
		String equipoSalida = GetEquipoVisita(equipoVisita);
		if(equipoVisitaEntrada.equals(equipoSalida)){
			isEquipoVisita = true;
		}
		return isEquipoVisita;
	}
	
	/**
	 * A chain of case-sensitive exact matches in which the first hit wins; some branches accept
	 * alternate spellings such as "Antofagasta" or "Dep. Copiapo". Names absent from the chain,
	 * like "D. Valdivia", give "", and a null name throws.
	 */
	public String GetEquipoVisita(String idEquipo){
		String equipoEncontrado;
		if(idEquipo.equals("San Marcos de Arica") || idEquipo.equals("San Marcos")){ 
			equipoEncontrado = "123sanmarcosarica"; }
	    else if(idEquipo.equals("D. Iquique") ){
	    	equipoEncontrado = "234iquique"; }
	    else if(idEquipo.equals("D. Antofagasta") || idEquipo.equals("Deportes Antofagasta") 
	    	|| idEquipo.equals("Dep. Antofagasta") || idEquipo.equals("Antofagasta")){
	    	equipoEncontrado = "753antofagasta"; }
	    else if(idEquipo.equals("Cobresal")) {
	    	equipoEncontrado = "845cobresal"; }
	    else if(idEquipo.equals("Union La Calera") || idEquipo.equals("La Calera")){
	    	equipoEncontrado = "213calera"; }
	    else if(idEquipo.equals("Stgo. Wanderers")) {
	    	equipoEncontrado = "762stgowanderers"; }
	    else if(idEquipo.equals("San Luis")) {
	    	equipoEncontrado = "891sanluis"; }
	    else if(idEquipo.equals("Colo Colo")) {
	    	equipoEncontrado = "245colocolo"; }
	    else if(idEquipo.equals("U. de Chile")) {
	    	equipoEncontrado = "216udechile"; }
	    else if(idEquipo.equals("U. Catolica")) {
	    	equipoEncontrado = "864ucatolica"; }
	    else if(idEquipo.equals("Audax Italiano")) {
	    	equipoEncontrado = "190audaxitaliano"; }
	    else if(idEquipo.equals("Palestino")) {
	    	equipoEncontrado = "218palestino"; }
	    else if(idEquipo.equals("Union Española")) {
	    	equipoEncontrado = "901unionespanola"; }
	    else if(idEquipo.equals("U. de Concepcion")) {
	    	equipoEncontrado = "281udeconcepcion"; }
	    else if(idEquipo.equals("Huachipato")) {
	    	equipoEncontrado = "091huachipato"; }
	    else if(idEquipo.equals("Ohiggins")) {
	    	equipoEncontrado = "319ohiggins"; }
	    else if(idEquipo.equals("Cobreloa")) {
	    	equipoEncontrado = "469cobreloa"; }
	    else if(idEquipo.equals("Everton")) {
	    	equipoEncontrado = "290everton"; }
	    else if(idEquipo.equals("Stgo. Morning")) {
	    	equipoEncontrado = "217stgomorning"; }
	    else if(idEquipo.equals("Barnechea")) {
	    	equipoEncontrado = "891barnechea"; }
	    else if(idEquipo.equals("Ñublense")) {
	    	equipoEncontrado = "295nublense"; }
	    else if(idEquipo.equals("D. Copiapo") || idEquipo.equals("Deportes Copiapo") || idEquipo.equals("Dep. Copiapo")) {
	    	equipoEncontrado = "789copiapo"; }
	    else if(idEquipo.equals("Coquimbo Unido")) {
	    	equipoEncontrado = "290coquimbounido"; }
	    else if(idEquipo.equals("La Serena")) {
	    	equipoEncontrado = "875laserena"; }
	    else if(idEquipo.equals("Curico Unido")) {
	    	equipoEncontrado = "743curicounido"; }
	    else if(idEquipo.equals("Puerto Montt")) {
	    	equipoEncontrado = "894puertomontt"; }
	    else if(idEquipo.equals("D. Concepcion") || idEquipo.equals("Deportes Concepcion") || idEquipo.equals("Dep. Concepcion")) {
	    	equipoEncontrado = "563dconcepcion"; }
	    else if(idEquipo.equals("Iberia")) {
	    	equipoEncontrado = "237iberia"; }
	    else if(idEquipo.equals("San Felipe")) {
	    	equipoEncontrado = "628sanfelipe"; }
	    else if(idEquipo.equals("Magallanes")) {
	    	equipoEncontrado = "987magallanes"; }
	    else if(idEquipo.equals("Rangers")) {
	    	equipoEncontrado = "782rangers"; }
	    else if(idEquipo.equals("D. Temuco") || idEquipo.equals("Deportes Temuco") || idEquipo.equals("Dep. Temuco")) {
	    	equipoEncontrado = "287temuco"; }
	    else{
	    	equipoEncontrado = ""; }
		return equipoEncontrado;
	}

	public boolean IsCortesia(String clasificacion){
		boolean cortesia = false;
		// Spaces are stripped before comparing, so " cortesia " and "Cortesia Sin Rut" both match.
		// Capitalisation still matters, so "CORTESIA" is false.
		clasificacion = clasificacion.replace(" ", "");
		if(clasificacion.equals("Cortesia") || clasificacion.equals("cortesia") || 
			clasificacion.equals("CortesiaSinRut")|| clasificacion.equals("cortesiasinrut")
			|| clasificacion.equals("Cortesia Sin Rut") || clasificacion.equals("cortesia sin rut")){
			cortesia = true;
		}
		return cortesia;
	}
	
	/**
	 * Exact comparison that also sets the result image: the allowed image when the numbers are
	 * equal, the different-card denial image otherwise.
	 */
	public boolean IsTarjetaAbonado(String cedulaEntrada, String cedulaEscaneada){
		boolean tarjetaAbonado = false;
		if(cedulaEntrada.equals(cedulaEscaneada)){
			tarjetaAbonado = true;
			imageViewResultado.setImageResource(R.drawable.accesopermitido);
		}else{			
			tarjetaAbonado = false;
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
		}		
		return tarjetaAbonado;
	}
	
	/**
	 * Collects digits in order and every other character separately. Once eight digits are held,
	 * the next digit ends the scan at once. The check letter is appended only when the non-digit
	 * characters seen were exactly "K": "12345678K" gives "12345678K", "123456789" gives
	 * "12345678", and "12.345.678-K" gives "12345678".
	 */
	public String ObtenerRut(String texto){
		String rut = "";
		char digito;
		boolean esNumero;
		String letras = "";
		for(short i=0; i<texto.length(); i++){			
			digito = texto.charAt(i);
			esNumero = IsNumeric(digito);
			if(esNumero){
				if(rut.length() >= 8){
					return rut;
				}
				else{
					rut += digito;
				}
			}
			else{
				letras += digito;
			}
		}
		if(letras.equals("K")) {
			rut += letras;
		}
		return rut;
	}

	private static boolean IsNumeric(char s) {
	   boolean r = true;
	   // Parses the single character as an int, so any character that Character.digit accepts in
	   // base 10 counts, while signs and letters such as 'K' do not.
	   try { Integer.parseInt(String.valueOf(s)); }
	   catch(NumberFormatException ex) { r = false; }
	   return r;
	}
	
	private static String Filtro(String orig){
		String dest = "";
		if(orig != " ") {
			// The character class removes every ^, (, w, comma, @, ) and - from the text; for
			// example, "a-b@c" becomes "abc".
			dest = orig.replaceAll("[\\^(w,@)-]", "");}
		else{
			dest = "";}
		return dest;
	}
	
	private boolean CompararCedulas(String cedulaOriginal, String cedulaEscaneada){
		return cedulaOriginal.equals(cedulaEscaneada);
	}
	
	public boolean CompararBaseDeDatos(String cedula) throws IOException{
		boolean usuarioRestringido;
		BaseDatosAnfp baseDeDatos = new BaseDatosAnfp();
		
		// A new BaseDatosAnfp is built on each call. A true answer means the ID is restricted and
		// selects the stadium denial image, while false selects the allowed image. An IOException
		// propagates before any image is set.
		usuarioRestringido = baseDeDatos.CompararBaseDatos(cedula);
		if(usuarioRestringido){
			imageViewResultado.setImageResource(R.drawable.accesodenegadoestadioseguro);
			usuarioRestringido=true;
		}
		else{
			imageViewResultado.setImageResource(R.drawable.accesopermitido);
			usuarioRestringido=false;
		}		
		return usuarioRestringido;		
	}
}
