/*
 * Lists a fixed set of team names in a ListView. Tapping one starts EscanearCopiapo with that name
 * in the "equipoVisita" extra, using request code 0. The result comes back to an empty
 * onActivityResult, so nothing on this screen changes after the scan screen closes.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class DeportesCopiapo extends Activity {

	String entrada;
	
	String equipoVisita;
	
	// Controles //
    Button buttonAceptar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deportescopiapo);    
        // Declared final because the anonymous click listener reads it to look up the tapped row.
        final ListView listView;
        listView = (ListView) findViewById(R.id.listViewEquipos);
        // The array order is the display order, and the exact spelling of each name is what gets
        // passed on as the extra.
        String[] values = new String[] { "Provincial Osorno", "Lautaro de Buin", "Real San Joaquin", "D. Santa Cruz",
        		 "D. Limache", "D. Recoleta", "San Marcos de Arica", "D. Iquique", "D. Antofagasta", "Cobresal",
        		 "La Calera", "Stgo. Wanderers", "San Luis", "Colo Colo", "U. de Chile", "U. Catolica", "Audax Italiano",
        		 "Palestino", "Union Española", "U. de Concepcion", "Huachipato", "Ohiggins", "Cobreloa", "Everton", "Stgo. Morning",
        		 "Barnechea", "Ñublense", "D. Copiapo", "Coquimbo Unido", "La Serena", "Curico Unido",
        		 "Puerto Montt", "D. Concepcion", "Iberia", "San Felipe", "Magallanes", "Rangers",
        		"D. Temuco", "D. Valdivia", "D. Ovalle", "D. Melipilla", "D. Vallenar", "Fernandez Vial"};
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
           android.R.layout.simple_list_item_1, android.R.id.text1, values);
   
       // Assign adapter to ListView
       listView.setAdapter(adapter); 
       
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, final View view,
               int position, long id) {
             // Reads the adapter's string at the tapped row; for example, position 0 gives
             // "Provincial Osorno".
             equipoVisita = (String) listView.getItemAtPosition(position);
             
             Intent i = new Intent(DeportesCopiapo.this, EscanearCopiapo.class);
 			i.putExtra("equipoVisita", equipoVisita);
 			startActivityForResult(i, 0);	
           }
      
        });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
