package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists visiting teams for the rangers club. Tapping one opens EscanearRangers2019 with the team's
 * display name under the extra "equipoVisita".
 */
public class Rangers extends Activity {

    String equipoVisita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rangers);

        final ListView listView = (ListView) findViewById(R.id.listViewEquipos);

        String[] values = new String[] {"San Antonio Unido", "Provincial Osorno","Lautaro de Buin","Real San Joaquin","Comunal Cabrero","D. Linares","D. Santa Cruz","D. Limache",
                                        "D. Recoleta","San Marcos de Arica","D. Iquique","D. Antofagasta","Cobresal","La Calera","Stgo. Wanderers","San Luis","Colo Colo",
                                        "U. de Chile","U. Catolica","Audax Italiano","Palestino","Union Española","U. de Concepcion","Huachipato","Ohiggins","Cobreloa","Everton",
                                        "Stgo. Morning","Barnechea","Ñublense","D. Copiapo","Coquimbo Unido","La Serena","Curico Unido","Puerto Montt","D. Concepcion","Iberia",
                                        "San Felipe","Magallanes","Rangers","D. Temuco","D. Valdivia","D. Ovalle","D. Melipilla","D. Vallenar","Fernandez Vial"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, values);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                equipoVisita = (String) listView.getItemAtPosition(position);
                Intent i = new Intent(Rangers.this, EscanearRangers2019.class);
                i.putExtra("equipoVisita", equipoVisita);
                startActivityForResult(i, 0);

            }

        });

    }

    /**
     * Results from the scanner are discarded; coming back only shows the list again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){

    }

}
