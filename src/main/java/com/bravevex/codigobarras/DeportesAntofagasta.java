package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists teams to pick from. Picking one opens Escanear with the chosen name in the "equipoVisita"
 * extra.
 */
public class DeportesAntofagasta extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deportesantofagasta);

		final ListView listView = (ListView) findViewById(R.id.listViewEquipos);

		// Defined Array values to show in ListView
		String[] values = new String[] { "Atletico Goianiense",
				"Liga de Quito U.", "Provincial Osorno",

				"D. Linares", "D. Santa Cruz", "D. Limache", "D. Recoleta",

				"San Marcos de Arica", "D. Iquique", "D. Antofagasta",
				"Cobresal", "La Calera", "Stgo. Wanderers", "San Luis",
				"Colo Colo", "U. de Chile", "U. Catolica", "Audax Italiano",
				"Palestino", "Union Española", "U. de Concepcion",
				"Huachipato", "Ohiggins", "Cobreloa", "Everton",
				"Stgo. Morning", "Barnechea", "Ñublense", "D. Copiapo",
				"Coquimbo Unido", "La Serena", "Curico Unido", "Puerto Montt",
				"D. Concepcion", "Iberia", "San Felipe", "Magallanes",
				"Rangers", "D. Temuco",

				"D. Valdivia", "D. Ovalle", "D. Melipilla", "D. Vallenar",
				"Fernandez Vial", };

		// Define a new Adapter
		// First parameter - Context
		// Second parameter - Layout for the row
		// Third parameter - ID of the TextView to which the data is written
		// Forth - the Array of data

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, values);

		// Assign adapter to ListView
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				equipoVisita = (String) listView.getItemAtPosition(position);
				
				Intent i = new Intent(DeportesAntofagasta.this, Escanear.class);
				i.putExtra("equipoVisita", equipoVisita);
				// Request code 0 is used here, but onActivityResult is empty, so whatever Escanear
				// returns is ignored.
				startActivityForResult(i, 0);
			}

		});
	}

	String entrada;
	String equipoVisita;

	// Método que recibe la información de los diferentes lectores de códigos.
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
	}
}
