/*
 * Decides on launch whether the device needs a registration code and collects one if so. onCreate
 * opens the "administracion" database helper and asks it whether a user exists. If none does, a
 * button listener compares the typed text against nine fixed codes. On a match it passes that text
 * to Insertar and opens MainActivity. If a user already exists, MainActivity is started straight
 * away and the input screen is never wired.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Registro extends Activity{

    private BaseDeDatos admin;
    private EditText editTextRegistrar;
    private Button buttonRegistrar;
    private TextView textViewResultado;
    private TextView textViewTitulo;
    private MainActivity mainActivity;

    /**
     * Static handle to the most recently created Registro instance, reassigned on every onCreate
     * so code elsewhere can reach the live screen.
     */
    public static Activity actividadRegistro = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        actividadRegistro = this;

        // The helper is built with the name "administracion", no cursor factory and schema version
        // 1, so every screen that opens it with the same arguments shares one store.
        admin = new BaseDeDatos(this,"administracion",null,1);
        editTextRegistrar = (EditText) findViewById(R.id.editTextRegistrar);
        textViewTitulo = (TextView) findViewById(R.id.textViewRegistro);
        textViewTitulo.setText("Control Identidad");
        textViewTitulo.setTextSize(30);


        // The click listener is attached only in this branch, so when a user already exists the
        // button on the layout does nothing even if it is briefly visible.
        if(!admin.HayUsuario()) {
            buttonRegistrar = (Button) findViewById(R.id.buttonRegistrar);

            buttonRegistrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent;

                    // Empty input is rejected before any comparison, so a click on a blank field
                    // neither stores anything nor navigates.
                    if (editTextRegistrar.length() > 0) {
                        // The comparisons are exact and case-sensitive, and the nine codes differ
                        // from each other, so one click runs at most one Insertar and one
                        // startActivity. For example, "Cobreloa" or "cobreloa " matches nothing
                        // and the click is silently ignored.
                        if (editTextRegistrar.getText().toString().equals("deportesantofagasta")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("deportescopiapo")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("cobreloa")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("deporteslaserena")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("deportesovalle")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("coquimbounido")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("rangers")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("serviticket")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                        if (editTextRegistrar.getText().toString().equals("serviticketcdc")) {
                            admin.Insertar(editTextRegistrar.getText().toString());
                            intent = new Intent(Registro.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        else{
            // MainActivity is started without calling finish(), so this activity stays on the back
            // stack beneath it.
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }
    }
}
