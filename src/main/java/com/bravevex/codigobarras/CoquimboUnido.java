/*
 * Runs the admission check for one match: it takes the visiting team from the launching intent and
 * keeps a per-day admission count that is stored through BaseDeDatos. Either button starts a
 * scanner for a result, and it must set escanearCamara first, because onActivityResult uses that
 * flag to read the scanned text from an extra or from the intent data. The text then goes through
 * EscanearCedula, which extracts a RUT with ObtenerRut and passes it to CompararBaseDeDatos. That
 * check against BaseDatosAnfp picks the result image and, for admitted people, raises and saves
 * the counter.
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
import java.util.Calendar;

public class CoquimboUnido extends Activity {
	TextView textViewEquipoVisita;
	TextView textViewEntrada;
	TextView textViewCedula;
	ImageView imageViewResultado;
	BaseDeDatos admin;
	Button buttonEscanearCedula, buttonEscanearCedulaAntigua;
	String id;
	/**
	 * Running count of admissions for today; it starts from the stored value and
	 * CompararBaseDeDatos increments it.
	 */
	int contador;
	/**
	 * Day-month-year key used for every BaseDeDatos lookup, built without zero padding.
	 */
	String fecha;
	String entrada, equipoVisitaEntrada;
	TextView textViewIngresos;
	boolean escanearCedula, escanearCamara;
	String equipoVisita;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coquimbounido);
		
		contador = 0;
		equipoVisita = getIntent().getStringExtra("equipoVisita");
		
		
		final Calendar calendar = Calendar.getInstance();
		fecha = calendar.get(Calendar.DAY_OF_MONTH) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.YEAR);
		
		admin = new BaseDeDatos(this, "administracion", null, 1);		
		
		escanearCedula = false;
		escanearCamara = false;
		
		textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView) findViewById(R.id.textViewCedula);
		textViewIngresos = (TextView) findViewById(R.id.textViewIngresos);
		imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);
		buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);
		buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
		
		textViewEquipoVisita.setText(equipoVisita);
		textViewIngresos.setText("0");
		
		// Resumes today's stored count so reopening the activity does not restart it at zero;
		// Integer.parseInt throws if the stored value is not a plain integer.
		if (admin.HayIngresos(fecha)) {
			// Recupera los ingresos ya registrados en la fecha
			contador = Integer.parseInt(admin.ObtenerIngresos(fecha));
			textViewIngresos.setText(String.valueOf(contador));
		}
		
		buttonEscanearCedula.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag must be set before launching, since both launchers share request code 0
				// and only this flag tells onActivityResult where to read the result.
				escanearCamara = true;
				
				Intent intent = new Intent(
						"com.bravevex.codigobarras.MainActivity.SCAN");
				startActivityForResult(intent, 0);
			}
		});
		
		buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				escanearCamara = false;
				
				Intent i = new Intent(CoquimboUnido.this, CedulaAntigua.class);
				startActivityForResult(i, 0);

			}
		});
	}

	//Método que recibe la información de los diferentes lectores de códigos.
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 is handled, and cancelled or failed scans (resultCode other than
		// RESULT_OK) are ignored without feedback.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contenido;
				
				// Se verifica que el escaneo haya sido con la cámara del teléfono o con el modo cedula antigua.
				if(escanearCamara)
				{
					contenido = intent.getStringExtra("SCAN_RESULT");
					intent.getStringExtra("SCAN_RESULT_FORMAT");
				}
				else
				{
					// The old-ID scanner hands back its reading as the intent's data URI string.
					contenido = intent.getDataString();
				}
				
				EscanearCedula(contenido);
			}
		}
	}
	
	/**
	 * Accepts only dot-separated text with exactly three parts: "a.b.c" stores "a" in
	 * equipoVisitaEntrada and returns "c", while "a.b" or "a.b.c.d" return "" and leave the field
	 * unchanged.
	 */
	public String EscanearEntrada(String resultado)
	{
		String tipo = "";
		String[] arreglo = resultado.split("\\.");
		
		if(arreglo.length > 2 && arreglo.length < 4)
		{
			equipoVisitaEntrada = arreglo[0];
			
			tipo = arreglo[2];
		}
		return tipo;
	}
	
	/**
	 * Returns "true" when the person is listed and denied, "false" when admitted and counted, and
	 * "" if the lookup throws IOException.
	 */
	public String EscanearCedula(String resultado)
	{
		String respuesta = "";
		
		try 
		{
			String rut = ObtenerRut(resultado);
			
			textViewCedula.setText(rut);
			
			respuesta = Boolean.toString(CompararBaseDeDatos(rut));
		} 
		catch (IOException e) 
		{
		}
		
		return respuesta;
	}
	
	/**
	 * Requires EscanearEntrada to have set equipoVisitaEntrada first, otherwise equals is called
	 * on null; the comparison uses the equipoVisita field.
	 */
	public boolean IsEquipoVisita(String equipo)
	{
		return equipoVisitaEntrada.equals(GetEquipoVisita(equipoVisita));
	}
	
	/**
	 * Matching is exact and case-sensitive; several spellings of one team map to the same
	 * identifier, and an unrecognised name returns "".
	 */
	public String GetEquipoVisita(String equipo)
	{
		String equipoVisitaId = "";
		
		if(equipo.equals("San Marcos de Arica") || equipo.equals("San Marcos"))
		{
			equipoVisitaId = "123sanmarcosarica";
		}
		else if(equipo.equals("D. Iquique"))
		{
			equipoVisitaId = "234iquique";
		}		
		else if(equipo.equals("D. Antofagasta") || equipo.equals("Deportes Antofagasta") || equipo.equals("Dep. Antofagasta") || equipo.equals("Antofagasta"))
		{
			equipoVisitaId = "753antofagasta";
		}
		else if(equipo.equals("Cobresal"))
		{
			equipoVisitaId = "845cobresal";
		}
		else if(equipo.equals("Union La Calera") || equipo.equals("La Calera"))
		{
			equipoVisitaId = "213calera";
		}
		else if(equipo.equals("Stgo. Wanderers"))
		{
			equipoVisitaId = "762stgowanderers";
		}
		else if(equipo.equals("San Luis"))
		{
			equipoVisitaId = "891sanluis";
		}
		else if(equipo.equals("Colo Colo"))
		{
			equipoVisitaId = "245colocolo";
		}
		else if(equipo.equals("U. de Chile"))
		{
			equipoVisitaId = "216udechile";
		}
		else if(equipo.equals("U. Catolica"))
		{
			equipoVisitaId = "864ucatolica";
		}
		else if(equipo.equals("Audax Italiano"))
		{
			equipoVisitaId = "190audaxitaliano";
		}
		else if(equipo.equals("Palestino"))
		{
			equipoVisitaId = "218palestino";
		}
		else if(equipo.equals("Union Española"))
		{
			equipoVisitaId = "901unionespanola";
		}
		else if(equipo.equals("U. de Concepcion"))
		{
			equipoVisitaId = "281udeconcepcion";
		}
		else if(equipo.equals("Huachipato"))
		{
			equipoVisitaId = "091huachipato";
		}
		else if(equipo.equals("Ohiggins"))
		{
			equipoVisitaId = "319ohiggins";
		}
		else if(equipo.equals("Cobreloa"))
		{
			equipoVisitaId = "469cobreloa";
		}
		else if(equipo.equals("Everton"))
		{
			equipoVisitaId = "290everton";
		}
		else if(equipo.equals("Stgo. Morning"))
		{
			equipoVisitaId = "217stgomorning";
		}
		else if(equipo.equals("Barnechea"))
		{
			equipoVisitaId = "891barnechea";
		}
		else if(equipo.equals("Ñublense"))
		{
			equipoVisitaId = "295nublense";
		}
		else if(equipo.equals("D. Copiapo") || equipo.equals("Deportes Copiapo") || equipo.equals("Dep. Copiapo"))
		{
			equipoVisitaId = "789copiapo";
		}
		else if(equipo.equals("Coquimbo Unido"))
		{
			equipoVisitaId = "290coquimbounido";
		}
		else if(equipo.equals("La Serena"))
		{
			equipoVisitaId = "875laserena";
		}
		else if(equipo.equals("Curico Unido"))
		{
			equipoVisitaId = "743curicounido";
		}
		else if(equipo.equals("Puerto Montt"))
		{
			equipoVisitaId = "894puertomontt";
		}
		else if(equipo.equals("D. Concepcion") || equipo.equals("Deportes Concepcion") || equipo.equals("Dep. Concepcion"))
		{
			equipoVisitaId = "563dconcepcion";
		}
		else if(equipo.equals("Iberia"))
		{
			equipoVisitaId = "237iberia";
		}
		else if(equipo.equals("San Felipe"))
		{
			equipoVisitaId = "628sanfelipe";
		}
		else if(equipo.equals("Magallanes"))
		{
			equipoVisitaId = "987magallanes";
		}
		else if(equipo.equals("Rangers"))
		{
			equipoVisitaId = "782rangers";
		}
		else if(equipo.equals("D. Temuco") || equipo.equals("Deportes Temuco") || equipo.equals("Dep. Temuco"))
		{
			equipoVisitaId = "287temuco";
		}
		
		return equipoVisitaId;
	}
	
	public boolean IsCortesia(String texto)
	{
		// Spaces are removed before comparing, so "cortesia sin rut" is accepted through the
		// "cortesiasinrut" form.
		texto = texto.replace(" ", "");
		
		return (texto.equals("Cortesia") || texto.equals("cortesia") || texto.equals("CortesiaSinRut") || texto.equals("cortesiasinrut") || texto.equals("Cortesia Sin Rut") || texto.equals("cortesia sin rut"));
	}

	/**
	 * Shows the permitted or the card-mismatch image and returns whether the card's RUT equals the
	 * ID's.
	 */
	public boolean IsTarjetaAbonado (String rutTarjeta, String cedula)
	{
		boolean salida;
		
		if(rutTarjeta.equals(cedula))
		{
			imageViewResultado.setImageResource(R.drawable.accesopermitido);
			salida = true;
		}
		else
		{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
			salida = false;
		}
		
		return salida;
	}
	
	/**
	 * Keeps up to 8 digits and returns as soon as a ninth digit appears. Every non-digit goes into
	 * dv, which is appended only if it is exactly "K". So "12345678K" gives "12345678K",
	 * "12345678-K" gives "12345678" because dv is "-K", and "123456789" gives "12345678".
	 */
	public String ObtenerRut(String resultado)
	{
		String rut = "", dv = "";
		
		for(short indice = 0; indice < resultado.length(); indice++)
		{
			char valor = resultado.charAt(indice);
			
			if(IsNumeric(valor))
			{
				if(rut.length() < 8)
				{
					rut += String.valueOf(valor);
				}
				else
				{
					return rut;
				}
				
			}
			else
			{
				dv += String.valueOf(valor);
			}
		}
		
		if(dv.equals("K"))
		{
			rut += dv;
		}
		
		return rut;
	}

	/**
	 * Integer.parseInt on a one-character string succeeds only for a digit, so signs and letters
	 * return false.
	 */
	private static boolean IsNumeric(char caracter) {
		try {
			Integer.parseInt(String.valueOf(caracter));
		} catch (NumberFormatException nfe) {
			return false;
		}

		return true;
	}

	//Filtra los caracteres que puedan estar de más ejemplo: /textoInicial/g
	private static String Filtro(String textoInicial)
	{		
		String nuevoTexto = "";
		
		String filtro = " ";
		
		if(textoInicial != filtro)
		{
			// The character class removes ^, (, w, comma, @, ) and -, so "w-12,3" becomes "123".
			nuevoTexto = textoInicial.replaceAll("[\\^(w,@)-]","");
		}
		
		return nuevoTexto;
	}
	
	//Compara si la cedula escaneada de la persona es igual a la cedula de la tarjeta de abonado.
	private boolean CompararCedulas(String cedulaEntrada, String cedula)
	{
		return (cedulaEntrada.equals(cedula));
	}	
	
	//Método para comprarar si la cedula escaneada está dentro de la base de datos de la anfp.
	public boolean CompararBaseDeDatos(String resultado) throws IOException
	{		
		//Verifica si la persona está listada para no entrar al estadio.
		if(new BaseDatosAnfp().CompararBaseDatos(resultado))
		{
			imageViewResultado.setImageResource(R.drawable.accesodenegadoestadioseguro);
			return true;
		}
		else
		{
			imageViewResultado.setImageResource(R.drawable.accesopermitido);
			contador++;
			textViewIngresos.setText(String.valueOf(contador));
			
			if(admin.HayIngresos(fecha))
			{
				//Actualiza
				id = admin.ObtenerIdIngresos(fecha);
				
				admin.ActualizarIngresos(id, Integer.toString(contador), fecha);
			}
			else
			{
				//Inserta
				admin.InsertarIngreso(Integer.toString(contador), fecha);
			}
		}
		
		return false;
	}
}
