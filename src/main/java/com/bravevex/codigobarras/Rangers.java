package com.bravevex.codigobarras;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The rangers club's team list: Serviticket's screen and teams, but tapping one opens
 * EscanearRangers2019 with the team's display name under the extra "equipoVisita".
 */
public class Rangers extends Serviticket {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final ListView listView = (ListView) findViewById(R.id.listViewEquipos);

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

}
