/*
 * Shows a screen with one button that uploads the locally stored match entries. A click clears the
 * result text, checks connectivity with isOnline and checks for rows with HayIngresos on the
 * administracion database. It then calls GetBaseDatosIngresosEstadio to send every row and reports
 * the outcome in textViewResultado.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CargarBaseDatos extends Activity {

	/**
	 * Static, so it is shared across instances and set to the latest one in onCreate.
	 */
	public static Activity actividadCargarBaseDatos; 
	private BaseDeDatos admin;
	private TextView textViewTitulo;
	private TextView textViewResultado;
	private EditText editTextRegistrar;
	private Button buttonRegistrar;
	private String ingreso;
	private String rut;
	private String sector;
	private String equipo;
	private String fecha;

	private MainActivity mainActivity;
	Button buttonCargarBaseDatos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cargar_base_datos);

		ingreso="";
		rut="";
		sector="";
		equipo="";
		fecha="";

		actividadCargarBaseDatos=this;

		buttonCargarBaseDatos = (Button) findViewById(R.id.buttonCargarBaseDatos);

		admin = new BaseDeDatos(this, "administracion", null, 1);

		textViewResultado = (TextView) findViewById(R.id.textViewResultado);
		textViewResultado.setText("");
		
		textViewTitulo = (TextView) findViewById(R.id.textViewRegistro);
		textViewTitulo.setText("Control Identidad");
		textViewTitulo.setTextSize(30);

		buttonCargarBaseDatos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				textViewResultado.setText("");
				
				if(isOnline()) {
						
						if(admin.HayIngresos()) {	
							
							// The return value is always empty and is not used; the success
							// message follows once every row has been passed to Datos.
							admin.GetBaseDatosIngresosEstadio();

							textViewResultado.setText("Los datos se han enviado correctamente");

						}
						else
							textViewResultado.setText("No hay datos disponibles");
						
					}
				else 
					textViewResultado.setText("Error: No hay conexión a Internet. Para cargar la base de datos necesita estar conectado a Internet");
			}
		});
		
	}
	
	/**
	 * Returns true when either of the first two networks reported by ConnectivityManager is
	 * connected. An empty array, or a connection only on a later entry, gives false.
	 */
	public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] redes = cm.getAllNetworkInfo();

        // Only the first two networks are checked
        for (int i = 0; i < 2 && i < redes.length; i++)
                if (redes[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;

        return false;
	}
		
}
