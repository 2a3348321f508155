/*
 * Fetches team, date and availability lists through Datos when created. The Actualizar button
 * inserts the first team, date and availability into the local BaseDeDatos unless HayEquipo
 * reports that team and date present, then opens MainActivity. The three lists are read in
 * parallel by index, so entry i of each belongs to the same record.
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

public class Disponibilidad extends Activity {
		
	String equipoBaseDatos;
	String fechaBaseDatos;
	String disponibilidadBaseDatos;
	
	ArrayList listaEquipos;
	ArrayList listaFechas;
	ArrayList listaDisponibilidades;
	
	String id;
	
	private Button buttonActualizar;
	private Button buttonRegistrar;
	
	// Otra para hacer referencia a actividad principal //
	private MainActivity mainActivity;
	
	private EditText editTextRegistrar;
	private TextView textViewTitulo;
	private TextView textViewResultado;
	
	public static Activity actividadRegistro;
	
	private BaseDeDatos admin;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disponibilidad);        
        
        // Botones //
        buttonActualizar = (Button) findViewById(R.id.buttonActualizar);

        // Built once here and reused by the click handler for the id lookup, the existence check
        // and the insert.
        admin = new BaseDeDatos(this, "administracion", null, 1);
        
		Datos datos = new Datos();
		datos.setRutaImagenBaseDatos(getString(R.string.url));
		datos.cargarElementos("http://servicio.example/dinero/ServicioEquipos.php");
		listaEquipos = datos.getEquipos();
		listaFechas = datos.getFechas();
		listaDisponibilidades = datos.getDisponibilidades();
		
		// Each pass overwrites the three fields, so afterwards they hold the last entry, and with
		// an empty team list they stay null. The date and availability lists must be at least as
		// long as the team list.
		for (int i = 0; i < listaEquipos.size(); i++) {						
			equipoBaseDatos = listaEquipos.get(i).toString();
			fechaBaseDatos = listaFechas.get(i).toString();
			disponibilidadBaseDatos = listaDisponibilidades.get(i).toString();
		}
		
		buttonActualizar.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		
	    		// Stores the first entry, if the service sent any, unless it is stored already.
	    		if (!listaEquipos.isEmpty()) {
		    		id = admin.ObtenerIdDisponibilidad(listaEquipos.get(0).toString(), listaFechas.get(0).toString());
		    		// Prints the date and availability left by the loop, which is the last entry
		    		// rather than entry 0.
		    		System.out.println("HAY EQUIPO " + fechaBaseDatos + " " + disponibilidadBaseDatos);
		    		if(!admin.HayEquipo(listaEquipos.get(0).toString(), listaFechas.get(0).toString())){
						admin.InsertarDisponibilidad(listaEquipos.get(0).toString(), 
								listaFechas.get(0).toString(), listaDisponibilidades.get(0).toString());
		    		}
	    		}
				// Opened whether or not anything was inserted, and this activity is not finished
				// first.
				Intent i = new Intent(Disponibilidad.this, MainActivity.class);
				startActivity(i);
	    	}
	    });
    }
}
