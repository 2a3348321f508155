/*
 * Handles the app's HTTP traffic with Apache HttpClient POSTs and keeps the results in public
 * fields for the caller to read after each call returns. The send and query methods store the last
 * line of the server's reply in estado or estadoEntrada. The two loaders parse a JSON object and
 * append each array entry to parallel lists. All the POST methods relax the calling thread's
 * StrictMode policy before connecting, so they work synchronously on whatever thread calls them.
 * Downloaded images go to a static list that every constructor replaces.
 */
package com.bravevex.codigobarras;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Datos 
{
	Resources resource;
	
	/* =================== Variables declaradas del padron de estadios ======================= */
	public String estado = "No entra";
	public ArrayList<String> equipos; 
	public ArrayList<String> fechas;
	public ArrayList<String> disponibilidades;
	/**
	 * Static, so all Datos instances share one list, and building any new Datos discards images
	 * loaded earlier.
	 */
	public static ArrayList<Bitmap> imagenesElementos;
	
	/**
	 * Only ever assigned through setRutaImagenBaseDatos; the requests below do not use it.
	 */
	private String rutaImagenBaseDatos;

	/* =================== Variables declaradas de la base de datos de la cedula de identidad ======================= */
	public ArrayList<String> ruts;
	public ArrayList<String> codigos;
	

	public Datos()
	{
		equipos = new ArrayList<String>();
		fechas = new ArrayList<String>();
		disponibilidades = new ArrayList<String>();
		imagenesElementos = new ArrayList<Bitmap>();
		
		// Stays "0" until ConsultarEntrada or ConsultarControlIdentidad reads a reply line into
		// it.
		estadoEntrada = "0";
		
		ruts = new ArrayList<String>();
		codigos = new ArrayList<String>();
	}
	
	public Datos(Resources r)
	{
		this.resource = r;
		equipos = new ArrayList<String>();
		fechas = new ArrayList<String>();
		disponibilidades = new ArrayList<String>();
		imagenesElementos = new ArrayList<Bitmap>();
		
		estadoEntrada = "0";
		
		ruts = new ArrayList<String>();
		codigos = new ArrayList<String>();
	}
	
	public void setRutaImagenBaseDatos(String ruta)
	{
		rutaImagenBaseDatos = ruta;
	}	
	
	String estadoEntrada;
	
	public String getEstadoEntrada(){ return estadoEntrada; }
	
	public String getEstado(){ return estado; }
	
	public ArrayList<String> getEquipos(){ return equipos; }
	
	public ArrayList<String> getFechas(){ return fechas; }
	
	public ArrayList<String> getDisponibilidades(){ return disponibilidades; }
	
	public ArrayList<Bitmap> getImagenesElementos(){ return imagenesElementos; }
	
	public ArrayList<String> getRuts(){ return ruts; }
	
	public ArrayList<String> getCodigos(){ return codigos; }
	
	@SuppressLint("NewApi")
	public void EnviarBaseDatosIngresosEstadio(String rutaUrl, String ingreso, String rut, String sector, String equipo, String fecha) {	
		
		// permitAll lifts StrictMode's thread checks for the rest of this thread's life, so the
		// blocking network call below is not rejected on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);

		try {
			// Add your data
			
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
				nameValuePairs.add(new BasicNameValuePair("ingreso", ingreso));
				nameValuePairs.add(new BasicNameValuePair("rut", rut));
				nameValuePairs.add(new BasicNameValuePair("sector", sector));
				nameValuePairs.add(new BasicNameValuePair("equipo", equipo));
				nameValuePairs.add(new BasicNameValuePair("fecha", fecha));

			// The five values are sent as URL-encoded form fields named exactly as the server
			// expects.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            inputStreamToString(is);



		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	public void EnviarElemento(String rutaUrl, String elemento, String rutaElemento) {	
		
		// replace removes every occurrence, so "/mnt/sdcard/fotos/a.jpg" is sent as "fotos/a.jpg".
		rutaElemento = rutaElemento.replace("/mnt/sdcard/", "");
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);

		try {
			// Add your data
			
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("elemento", elemento));
				nameValuePairs.add(new BasicNameValuePair("rutaElemento", rutaElemento));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            inputStreamToString(is);



		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads with the platform default charset. Each line overwrites estado, so only the final line
	 * of the reply counts.
	 */
	private void inputStreamToString(InputStream is) {
		
		String rLine = "";
		StringBuilder answer = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		
		try
		{
			while ((rLine = rd.readLine()) != null) 
			{
				answer.append(rLine);
				
				estado = rLine;
			}		
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@SuppressLint("NewApi")
	public void cargarElementos(String rutaUrl) {	
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);
	
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);	
			
			try {
				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
	
				String jsonResult = inputStreamToStringCargarNoticias(
						response.getEntity().getContent()).toString();
			
				JSONObject jsonResponse = new JSONObject(jsonResult);
				
				JSONArray jsonMainNode = jsonResponse.getJSONArray("Equipos"); // OBTENIENDO LA PRIMERA CAPA
				
				for (int i = 0; i < jsonMainNode.length(); i++) // CARGANDO EL CONTENIDO DE LA PRIMERA CAPA
				{
						JSONObject childJSONObject = jsonMainNode.getJSONObject(i);
						equipos.add(childJSONObject.getString("equipo"));
						fechas.add(childJSONObject.getString("fecha"));				
						disponibilidades.add(childJSONObject.getString("disponibilidad"));
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Decodes the body as ISO-8859-1 and joins lines with no separator, so line breaks inside the
	 * JSON are dropped.
	 */
	private StringBuilder inputStreamToStringCargarNoticias(InputStream is) {
		String rLine = "";
		StringBuilder answer = new StringBuilder();

		try 
		{	
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			while ((rLine = rd.readLine()) != null) 
			{
				answer.append(rLine);
			}		
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return answer;
	}
	
	/**
	 * Static and appends to the shared static list. It sets no StrictMode policy of its own, so on
	 * the main thread it relies on an earlier POST method having relaxed it.
	 */
	public static void CargarImagen(String Url)
	{
		URL miUrl = null;
		try {
		    miUrl = new URL(Url);
		} catch (MalformedURLException e) {
		    e.printStackTrace();
		    return;
		}

		try {
		    HttpURLConnection conn = (HttpURLConnection)miUrl.openConnection();
		    conn.setDoInput(true);
		    conn.connect();
		    InputStream is = conn.getInputStream();
		    // Each image is scaled to 320x280 before being stored; a body that is not an image is skipped.
		    Bitmap imagen = BitmapFactory.decodeStream(is);
		    if (imagen != null)
		        imagenesElementos.add(redimensionarImagenMaximo(imagen,320,280));		    
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Each axis is scaled independently, so aspect ratio is not kept. A 640x560 bitmap scales by
	 * 0.5 and 0.5, a 640x280 one by 0.5 and 1.0, and a 160x140 one is enlarged by 2.
	 */
	public static Bitmap redimensionarImagenMaximo(Bitmap mBitmap, float newWidth, float newHeight){
	    //Redimensionamos
	    int width = mBitmap.getWidth();
	    int height = mBitmap.getHeight();
	    float scaleWidth = newWidth / width;
	    float scaleHeight = newHeight / height;
	    // create a matrix for the manipulation
	    Matrix matrix = new Matrix();
	    // resize the bit map
	    matrix.postScale(scaleWidth, scaleHeight);
	    // recreate the new Bitmap
	    return Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, false);
	    
	}
	
	/**
	 * Posts a single "rutCompra" field and, like ConsultarEntrada, leaves the last reply line in
	 * estadoEntrada.
	 */
	@SuppressLint("NewApi")
	public void ConsultarControlIdentidad(String rutaUrl, String rutCompra) {	
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);

		try {
			// Add your data
			
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("rutCompra", rutCompra));		

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            inputStreamToStringCargarEntrada(is);



		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	public void ConsultarEntrada(String rutaUrl, String rutCompra) {	
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);

		try {
			// Add your data
			
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("rutCompra", rutCompra));		

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            inputStreamToStringCargarEntrada(is);



		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The fixed byte sequence is stripped from each line after it is appended, so estadoEntrada,
	 * which ends as the last line, is cleaned but the returned builder is not.
	 */
	private StringBuilder inputStreamToStringCargarEntrada(InputStream is) {
		String rLine = "";
		StringBuilder answer = new StringBuilder();

		try 
		{	
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			while ((rLine = rd.readLine()) != null) 
			{
				answer.append(rLine);
				
				rLine = rLine.replaceAll("ï»¿","");
				 
				estadoEntrada = rLine;
			}		
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return answer;
	}
	
	/**
	 * Expects a "BaseDatos" array with "rut" and "codigo" per item and appends them to the
	 * parallel ruts and codigos lists, so index i refers to one record. It shares the ISO-8859-1
	 * reader with cargarElementos.
	 */
	@SuppressLint("NewApi")
	public void cargarBaseDatos(String rutaUrl) {			
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(rutaUrl);
	
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);	
			
			try {
				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
	
				String jsonResult = inputStreamToStringCargarNoticias(
						response.getEntity().getContent()).toString();
			
				JSONObject jsonResponse = new JSONObject(jsonResult);
				
				JSONArray jsonMainNode = jsonResponse.getJSONArray("BaseDatos"); // OBTENIENDO LA PRIMERA CAPA
				
				for (int i = 0; i < jsonMainNode.length(); i++) // CARGANDO EL CONTENIDO DE LA PRIMERA CAPA
				{
						JSONObject childJSONObject = jsonMainNode.getJSONObject(i);
						ruts.add(childJSONObject.getString("rut"));
						codigos.add(childJSONObject.getString("codigo"));									
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Reads the body as ISO-8859-1 and returns all lines joined with no separator.
	 */
	private StringBuilder inputStreamToStringCargarBaseDatos(InputStream is) {
		String rLine = "";
		StringBuilder answer = new StringBuilder();

		try 
		{	
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			while ((rLine = rd.readLine()) != null) 
			{
				answer.append(rLine);
			}		
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return answer;
	}
}
