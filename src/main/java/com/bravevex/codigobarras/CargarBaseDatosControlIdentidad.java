/*
 * Refreshes the local rut-to-code table from a web service. On a button click it loads data
 * through Datos and empties BaseDatosControlIdentidad. It then inserts each rut with the code at
 * the same list position and starts MainActivity.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class CargarBaseDatosControlIdentidad extends Activity {

	public static Activity actividadRegistro; 
	private BaseDeDatos admin;

	private TextView textViewTitulo;
	private TextView textViewResultado;
	private EditText editTextRegistrar;
	private Button buttonRegistrar;
	private Button buttonActualizar;

	String disponibilidadBaseDatos;
	String equipoBaseDatos;
	String fechaBaseDatos;
	String id;
	ArrayList listaCodigos;
	ArrayList listaRuts;

	private MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cargarbasedatoscontrolidentidad);

		buttonActualizar = (Button) findViewById(R.id.buttonActualizar);
		
		admin = new BaseDeDatos(this, "administracion", null, 1);

		buttonActualizar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Datos datos = new Datos();

				datos.setRutaImagenBaseDatos(getString(R.string.url));
				datos.cargarBaseDatos("http://www.tickets.example/servicio/ServicioBaseDatos.php");

				// The table is emptied before inserting, so it holds only the freshly loaded pairs
				// and none of the earlier ones.
				admin.VaciarBaseDatosControlIdentidad();

				listaRuts = datos.getRuts();
				listaCodigos = datos.getCodigos();

				// Pairs are matched by index, so listaCodigos must have at least as many entries
				// as listaRuts or get(i) throws.
				for(int i=0;i<listaRuts.size();i++)
					admin.InsertarBaseDatosControlIdentidad(listaRuts.get(i).toString(), listaCodigos.get(i).toString());

				Intent intent = new Intent(CargarBaseDatosControlIdentidad.this, MainActivity.class);
				
				startActivity(intent);
				
			}
		});
	}
	
}
