package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Same flow as Serviticket but opens EscanearServiticketCdc. Its list is Serviticket's without
 * "San Antonio Unido", "Provincial Osorno" and "Comunal Cabrero" (43 entries against 46).
 */
public class ServiticketCdc extends Activity {

    String equipoVisita;
    String entrada;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Shares the rangers layout, which must provide listViewEquipos.
        setContentView(R.layout.rangers);

        final ListView listView = (ListView) findViewById(R.id.listViewEquipos);


        // Defined Array values to show in ListView

        String[] values = new String[] {"Lautaro de Buin","Real San Joaquin","D. Linares","D. Santa Cruz","D. Limache",
                                        "D. Recoleta","San Marcos de Arica","D. Iquique","D. Antofagasta","Cobresal","La Calera","Stgo. Wanderers","San Luis","Colo Colo",
                                        "U. de Chile","U. Catolica","Audax Italiano","Palestino","Union Española","U. de Concepcion","Huachipato","Ohiggins","Cobreloa","Everton",
                                        "Stgo. Morning","Barnechea","Ñublense","D. Copiapo","Coquimbo Unido","La Serena","Curico Unido","Puerto Montt","D. Concepcion","Iberia",
                                        "San Felipe","Magallanes","Rangers","D. Temuco","D. Valdivia","D. Ovalle","D. Melipilla","D. Vallenar","Fernandez Vial"};

        // Define a new Adapter
        // First parameter - Context
        // Second parameter - Layout for the row
        // Third parameter - ID of the TextView to which the data is written
        // Forth - the Array of data

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, values);

        // Assign adapter to ListView
        listView.setAdapter(adapter);

        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // ListView Clicked item value
                // The display name is passed as-is under "equipoVisita", so spelling here must
                // match what the scanner screen expects.
                equipoVisita = (String) listView.getItemAtPosition(position);
                Intent i = new Intent(ServiticketCdc.this, EscanearServiticketCdc.class);
                i.putExtra("equipoVisita", equipoVisita);
                startActivityForResult(i, 0);

            }

        });

    }

    /**
     * Scanner results are ignored; request code 0 is never checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){

    }

}
