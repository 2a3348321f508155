/*
 * Start screen that routes the stored user to a per-user activity. On create it builds today's
 * date as an unpadded day-month-year string and shows a display name for the stored user from the
 * local BaseDeDatos. It then either opens that user's activity directly, or calls EvaluarFecha and
 * wires the button. When online, the button loads per-team records from a web service, inserts or
 * updates the local availability row for the stored user's team, and re-runs EvaluarFecha.
 * EvaluarFecha chooses between registration, opening an activity when today's availability is
 * stored, and rewriting an old row as unavailable.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity {

	BaseDeDatos admin;
	
	String fecha;
	
	TextView textViewUsuario;
	TextView textViewResultado;
	TextView textViewTexto2;
	
	String id;
	ArrayList listaEquipos;
	ArrayList listaFechas;
	ArrayList listaDisponibilidades;
	
	// Elementos de la base de datos encontrados leídos desde el servicio web
	String equipoBaseDatos;
	String fechaBaseDatos;
	String disponibilidadBaseDatos;
	
	private Registro registro;
	
	Button buttonInicioSesion;

	
	private String usuario;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Calendar c = Calendar.getInstance();
		// MONTH is zero-based, hence the +1; no zero padding, so day 5 of the third month of year
		// Y gives "5-3-Y", the form later compared with the stored date.
		fecha = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "-" + String.valueOf(c.get(Calendar.MONTH) + 1) + "-" + String.valueOf(c.get(Calendar.YEAR));
		
		buttonInicioSesion = (Button)findViewById(R.id.buttonInicioSesion);
		
		admin = new BaseDeDatos(this, "administracion", null, 1);
		
		textViewResultado = (TextView)findViewById(R.id.textViewResultado);
		textViewResultado.setText("");
		
		textViewUsuario = (TextView)findViewById(R.id.textViewUsuario);
		
		// Each literal gets its own check; a stored user matching none leaves the text set by the
		// layout.
		if (admin.HayUsuario())
			{
				if ("deportesantofagasta".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Deportes Antofagasta");
					}
					if ("deportescopiapo".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Deportes Copiapó");
					}
					if ("deporteslaserena".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Deportes La Serena");
					}
					if ("cobreloa".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Cobreloa");
					}
					if ("deportesovalle".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Deportes Ovalle");
					}
					if ("coquimbounido".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("Coquimbo Unido");
					}
					if ("rangers".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("rangers");
					}
					if ("serviticket".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("serviticket");
					}
					if ("serviticketcdc".equals(admin.GetUsuario()))
					{
						textViewUsuario.setText("serviticketcdc");
					}
		}
		else
		{
			textViewUsuario.setText("No hay Equipo");
		}
		
		// This runs whether or not HayUsuario is true; users routed here skip EvaluarFecha and
		// never get the button listener.
		if ("deportesantofagasta".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, DeportesAntofagasta.class);
			startActivityForResult(i, 0);
		}
		else
		if ("deportescopiapo".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, DeportesCopiapo.class);
			startActivityForResult(i, 0);
		}
		else
		if ("rangers".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, Rangers.class);
			startActivityForResult(i, 0);
		}
		else
		if ("deportesovalle".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, DeportesOvalle.class);
			startActivityForResult(i, 0);
		}
		else
		if ("serviticket".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, Serviticket.class);
			startActivityForResult(i, 0);
		}
		else if ("serviticketcdc".equals(admin.GetUsuario()))
		{
			Intent i = new Intent(this, ServiticketCdc.class);
			startActivityForResult(i, 0);
		}
		else
		{
			
			// Only users not matched above reach this branch, so only they can refresh from the
			// web service.
			EvaluarFecha();
			
			buttonInicioSesion.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					textViewResultado.setText("");
					
					if (isOnline())
					{
					
						// Hacer solo si hay una conexión
										
						Datos datos= new Datos();
						
						datos.cargarElementos("http://www.servicio.example/dinero/ServicioEquipos.php");
						// The three lists are read by the same index, entry i of each describing
						// one team.
						listaEquipos = datos.getEquipos();
						listaFechas = datos.getFechas();
						listaDisponibilidades = datos.getDisponibilidades();
						
						// Every entry whose team equals the stored user is processed; each match
						// writes locally and re-evaluates.
						for (int i = 0; i < listaEquipos.size(); i++)
						{
							if (admin.GetUsuario().equals(listaEquipos.get(i).toString()))
							{
								equipoBaseDatos = listaEquipos.get(i).toString();
								fechaBaseDatos = listaFechas.get(i).toString();
								disponibilidadBaseDatos = listaDisponibilidades.get(i).toString();
								
								// The id is looked up before writing so the update targets the row
								// keyed by the team and the currently stored date.
								id = admin.ObtenerIdDisponibilidad(equipoBaseDatos,  admin.ObtenerFecha());
								
								// Without a local team row a new one is inserted; otherwise the
								// row found by id gets the fetched date and availability.
								if (!admin.HayEquipo())
									{
										admin.InsertarDisponibilidad(equipoBaseDatos, fechaBaseDatos, disponibilidadBaseDatos);
									}
									else
									{
										admin.ActualizarDisponibilidad(id, equipoBaseDatos, fechaBaseDatos, disponibilidadBaseDatos, admin.ObtenerFecha());
									}
								
								// Re-evaluating right after the write lets a fresh availability
								// for today open the user's activity at once.
								EvaluarFecha();
							}
						}
					}
					else
					{
						textViewResultado.setText("Error: No hay conexión a Internet. Para actualizar necesita estar conectado a Internet");
					}
				}
			});
		}			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	}
	
	private void EvaluarFecha()
	{
		// Without a stored user, registration is opened instead of any team check.
		if (admin.HayUsuario() == false)
		{
			Intent intent = new Intent(this, Registro.class);
			startActivity(intent);
		}
		else
		if (fecha.equals(admin.ObtenerFecha()))
		{
			// An activity opens only when the stored date string equals today's exactly and
			// availability is recorded, so both must use the format built in onCreate.
			if (admin.HayDisponibilidad(admin.GetUsuario(), fecha) == true)
			{
				// Independent checks again; a user without a literal in this list opens nothing
				// even when available.
				if ("deportesantofagasta".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, DeportesAntofagasta.class);
					startActivityForResult(i, 0);
				}
				if ("cobreloa".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, Cobreloa.class);
					// The display name travels to the opened activity under the key equipoVisita.
					i.putExtra("equipoVisita", "Cobreloa");
					startActivityForResult(i, 0);
				}
				if ("deporteslaserena".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, DeportesLaSerena.class);
					i.putExtra("equipoVisita", "Deportes La Serena");
					startActivityForResult(i, 0);
				}
				if ("deportesovalle".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, DeportesOvalle.class);
					i.putExtra("equipoVisita", "Deportes Ovalle");
					startActivityForResult(i, 0);
				}
				if ("coquimbounido".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, CoquimboUnido.class);
					i.putExtra("equipoVisita", "Coquimbo Unido");
					startActivityForResult(i, 0);
				}
				if ("serviticketcdc".equals(admin.GetUsuario()))
				{
					Intent i = new Intent(this, ServiticketCdc.class);
					startActivityForResult(i, 0);
				}
			}
			else
			{
				textViewResultado.setText("Debe Actualizar Clave");
			}
		}
		else
		{
			// The stored date differs from today: if a team row exists, the user is told to
			// refresh and the row is rewritten with availability "false".
			if (admin.HayEquipo())
			{
				textViewResultado.setText("Debe Actualizar Clave");
				id = admin.ObtenerIdDisponibilidad(admin.GetUsuario(),  admin.ObtenerFecha());
				admin.ActualizarDisponibilidad(id, admin.GetUsuario(), admin.ObtenerFecha(), "false", "false");
			}
		}
	}
	
	private static String Filtro(String textoInicial)
	{
		// Example: "w-1,2" becomes "12", since the pattern is a character class of ^ ( w , @ ) and
		// -.
		if (textoInicial != " ") 
		{
			String regex = "[\\^(w,@)-]";
			textoInicial = textoInicial.replaceAll(regex, "");
			return (textoInicial);
		}
		else
		{
			return "";
		}
	}
	
	public boolean isOnline()
	{
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null active network counts as offline, and a network still connecting already counts
		// as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}
}
