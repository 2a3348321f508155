/*
 * An activity that takes a RUT, shows it, and marks access as allowed or denied with an image
 * after checking it against BaseDatosAnfp. Two buttons start a child activity with request code 0:
 * a scanner reached through an action string, or the CedulaAntigua keypad. escanearCamara records
 * which one was started, so onActivityResult knows whether to read the SCAN_RESULT extra or the
 * data string. The text then goes through EscanearCedula, which extracts the RUT with ObtenerRut
 * and checks it with CompararBaseDeDatos; that step sets the result image.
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

public class Cobreloa extends Activity {

	/**
	 * Set just before each launch. Both launches use request code 0, so this flag is what tells
	 * onActivityResult which result format to read.
	 */
	boolean escanearCamara;
	boolean escanearCedula;
	String entrada;
	String equipoVisita;
	String equipoVisitaEntrada;
	Button buttonEscanearCedula;
	Button buttonEscanearCedulaAntigua;
	TextView textViewEntrada;
	TextView textViewCedula;
	TextView textViewEquipoVisita;
	ImageView imageViewResultado;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cobreloa);
		
		// Visiting team name supplied by the launching activity under the key "equipoVisita"; it
		// is shown on screen and also used by IsEquipoVisita.
		equipoVisita = this.getIntent().getStringExtra("equipoVisita");
		escanearCedula = false;
		escanearCamara = false;
		textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView) findViewById(R.id.textViewCedula);
		imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);
		buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);
		buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
		
		textViewEquipoVisita.setText(equipoVisita);
		
		buttonEscanearCedula.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				escanearCamara = true;
				// An implicit launch by action string; the activity that handles it must return
				// the scanned text in the SCAN_RESULT extra.
				Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
				startActivityForResult(intent, 0);
			}
		}); 
		
		buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				escanearCamara = false;
				Intent i = new Intent(Cobreloa.this, CedulaAntigua.class);
				startActivityForResult(i, 0);
			}
		});
	}
	
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result other than RESULT_OK, such as the user backing out, leaves the screen
		// unchanged.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				
				String contents = "";
				if (escanearCamara) {
					contents = intent.getStringExtra("SCAN_RESULT");
					intent.getStringExtra("SCAN_RESULT_FORMAT");
				} else {
					contents = intent.getDataString();
				}				

				EscanearCedula(contents);
			}
		}
	}

	/**
	 * Splits on literal dots and accepts only exactly three parts. For example, "a.b.c" stores "a"
	 * in equipoVisitaEntrada and returns "c"; any other count returns "" and leaves the field as
	 * it was.
	 */
	public String EscanearEntrada(String resultado) 
	{
		String tipoDeEntrada = "";
		String[] arreglo = resultado.split("\\.");
		if (arreglo.length > 2 && arreglo.length < 4) {
			equipoVisitaEntrada = arreglo[0];
			tipoDeEntrada = arreglo[2];
		}

		return tipoDeEntrada;
	}

	/**
	 * Returns "true" or "false" as text, or "" if an IOException occurs. The RUT is already shown
	 * by then, and the image is set only when the database check completes.
	 */
	public String EscanearCedula(String resultado) 
	{
		String esRestringido = "";
		
		try {
			String rutCedula = ObtenerRut(resultado);
			textViewCedula.setText(rutCedula);
			esRestringido = Boolean.toString(CompararBaseDeDatos(rutCedula));
		} catch (IOException e) { }
		
		return esRestringido;
	}

	/**
	 * Compares against the code for the field this.equipoVisita, not the argument, and needs a
	 * successful EscanearEntrada first, because equipoVisitaEntrada starts out null.
	 */
	public boolean IsEquipoVisita(String equipoVisita) 
	{
		return equipoVisitaEntrada.equals(GetEquipoVisita(this.equipoVisita));
	}

	/**
	 * Maps a displayed team name to the code string that EscanearEntrada stores from a ticket's
	 * first segment; some teams accept several spellings. Names with no match return "".
	 */
	public String GetEquipoVisita(String nombre) 
	{
		String equipoVisita = "";
		if (nombre.equals("San Marcos de Arica") || nombre.equals("San Marcos"))
			equipoVisita = "123sanmarcosarica";
		else if (nombre.equals("D. Iquique"))
			equipoVisita = "234iquique";
		else if (nombre.equals("D. Antofagasta") || nombre.equals("Deportes Antofagasta") || nombre.equals("Dep. Antofagasta")  || nombre.equals("Antofagasta"))
			equipoVisita = "753antofagasta";
		else if (nombre.equals("Cobresal"))
			equipoVisita = "845cobresal";
		else if (nombre.equals("Union La Calera") || nombre.equals("La Calera")) 
			equipoVisita = "213calera";
		else if (nombre.equals("Stgo. Wanderers")) 
			equipoVisita = "762stgowanderers";
		else if (nombre.equals("San Luis"))
			equipoVisita = "891sanluis";
		else if (nombre.equals("Colo Colo")) 
			equipoVisita = "245colocolo";
		else if (nombre.equals("U. de Chile")) 
			equipoVisita = "216udechile";
		else if (nombre.equals("U. Catolica")) 
			equipoVisita = "864ucatolica";
		else if (nombre.equals("Audax Italiano")) 
			equipoVisita = "190audaxitaliano";
		else if (nombre.equals("Palestino"))
			equipoVisita = "218palestino";
		else if (nombre.equals("Union Española")) 
			equipoVisita = "901unionespanola";
		else if (nombre.equals("U. de Concepcion")) 
			equipoVisita = "281udeconcepcion";
		else if (nombre.equals("Huachipato")) 
			equipoVisita = "091huachipato";
		else if (nombre.equals("Ohiggins"))
			equipoVisita = "319ohiggins";
		else if (nombre.equals("Cobreloa"))
			equipoVisita = "469cobreloa";
		else if (nombre.equals("Everton")) 
			equipoVisita = "290everton";
		else if (nombre.equals("Stgo. Morning")) 
			equipoVisita = "217stgomorning";
		else if (nombre.equals("Barnechea"))
			equipoVisita = "891barnechea";
		else if (nombre.equals("Ñublense"))  
			equipoVisita = "295nublense";
		else if (nombre.equals("D. Copiapo") || nombre.equals("Deportes Copiapo") || nombre.equals("Dep. Copiapo"))  
			equipoVisita = "789copiapo";
		else if (nombre.equals("Coquimbo Unido"))
			equipoVisita = "290coquimbounido";
		else if (nombre.equals("La Serena"))
			equipoVisita = "875laserena";
		else if (nombre.equals("Curico Unido")) 
			equipoVisita = "743curicounido";
		else if (nombre.equals("Puerto Montt"))  
			equipoVisita = "894puertomontt";
		else if (nombre.equals("D. Concepcion") || nombre.equals("Deportes Concepcion") || nombre.equals("Dep. Concepcion"))
			equipoVisita = "563dconcepcion";
		else if (nombre.equals("Iberia"))
			equipoVisita = "237iberia";
		else if (nombre.equals("San Felipe")) 
			equipoVisita = "628sanfelipe";
		else if (nombre.equals("Magallanes"))  
			equipoVisita = "987magallanes";
		else if (nombre.equals("Rangers"))
			equipoVisita = "782rangers";     
		else if (nombre.equals("D. Temuco") || nombre.equals("Deportes Temuco") || nombre.equals("Dep. Temuco"))
			equipoVisita = "287temuco";
		
		return equipoVisita;  
	}
	
	public boolean IsCortesia(String clasificacion) 
	{
		// All spaces are removed before the case-sensitive comparison, so "Cortesia Sin Rut"
		// becomes "CortesiaSinRut" and matches, while "CORTESIA" does not.
		String aux = clasificacion.replace(" ", "");
		return aux.equals("Cortesia") || aux.equals("cortesia") || aux.equals("CortesiaSinRut") || aux.equals("cortesiasinrut") || aux.equals("Cortesia Sin Rut") || aux.equals("cortesia sin rut");
	}

	/**
	 * Exact string comparison that also sets the allowed or denied image as a side effect.
	 */
	public boolean IsTarjetaAbonado(String rutEntrada, String rutCredencial)
	{
		boolean esAbonado = false;

		if (rutEntrada.equals(rutCredencial)) {
			imageViewResultado.setImageResource(R.drawable.accesopermitido); 
			esAbonado = true;
		} else {
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado); 
			esAbonado = false;
		}

		return esAbonado;
	}

	/**
	 * Collects up to 8 digits and returns as soon as a ninth digit appears, dropping it.
	 * Non-digits are gathered separately, and K is appended only if those non-digits are exactly
	 * "K". For example, "12345678K" gives "12345678K", "12345678-9" gives "12345678", and
	 * "1234567-K" gives "1234567", because the non-digits there are "-K".
	 */
	public String ObtenerRut(String rutCedula) 
	{
		String rut = "",output = "";
		Character rutAux;

		for (short i = 0; i < rutCedula.length(); i++)
		{
			rutAux = rutCedula.charAt(i);
			if (IsNumeric(rutAux))
			{
				if (rut.length() < 8) { //Rut 12345678-9
					rut += rutAux;
				}
				else return rut;
			} else {  // caracteres no numericos; una K sola se agrega al final del rut
				output += rutAux;
			}
		}

		if (output.equals("K"))
			rut += output;

		return rut;
	}

	/**
	 * Integer.parseInt uses Character.digit, so Unicode decimal digits count as numeric, while a
	 * lone sign character throws and yields false.
	 */
	private static boolean IsNumeric(char c) {
		boolean result = false;

		try { 
			Integer.parseInt(String.valueOf(c));
			result = true;
		}
		catch (NumberFormatException e) { 
			result = false;
		}
		return result;
	}

	private static String Filtro(String cadena) 
	{
		String output = "";
		// The character class removes every ^, (, w, comma, @, ) and -; input consisting of a
		// single space returns "".
		if (!cadena.equals(" "))
			output = cadena.replaceAll("[\\^(w,@)-]", "");

		return output;
	}

	private boolean CompararCedulas(String rutCredencial,String rutCedula) 
	{
		return rutCredencial.equals(rutCedula);
	}

	/**
	 * A new BaseDatosAnfp is created on each call. When its check returns true, the denied image
	 * is shown and true is returned; an IOException propagates to EscanearCedula.
	 */
	public boolean CompararBaseDeDatos(String rutCedula) throws IOException
	{
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();

		if (baseDatosAnfp.CompararBaseDatos(rutCedula)) 
		{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoestadioseguro);
			return true;
		}
		else
			imageViewResultado.setImageResource(R.drawable.accesopermitido);
		return false;
	}
}
