/*
 * Keeps the app's local SQLite database through Android's SQLiteOpenHelper, and the activities
 * shown construct it with the name administracion and version 1. It has five tables: a user name,
 * daily entry counts, availability per team and date, match entries with rut, sector and team, and
 * a rut-to-code list. Each method opens the writable database, runs one query or write, binds any
 * filter values as ? arguments, and returns a flag, the first matching value or an empty string.
 * GetBaseDatosIngresosEstadio passes every match entry to Datos for upload. A few instance fields
 * cache values from the last read and are returned by the Get getters.
 */
package com.bravevex.codigobarras;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDeDatos extends SQLiteOpenHelper {
		
	/**
	 * These fields cache values read from the database. They stay null until onCreate sets them to
	 * empty strings or a read method fills them, and the Get methods return them as they stand.
	 */
	private String id;
	private String equipo;
	private String fecha;
	private String disponibilidad;
	private String ingresos;
	private String ingresosPartido;
	private String rut;
	private String sector;

	/**
	 * Only stores the name, factory and version; SQLiteOpenHelper opens or creates the file on the
	 * first getWritableDatabase call.
	 */
	public BaseDeDatos(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		
	}

	/**
	 * Runs only when the database file is first created. Every table gets an autoincrement integer
	 * id as column 0, and the column-index reads below rely on that layout.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("create table ingresos(id integer primary key autoincrement, ingreso text, fecha text)");
		db.execSQL("create table registro(id integer primary key autoincrement, usuario text)");
		db.execSQL("create table controlidentidad(id integer primary key autoincrement, equipo text, fecha text, disponibilidad text)");
		db.execSQL("create table IngresosPartido(id integer primary key autoincrement, ingreso text, rut text, sector text, equipo text, fecha text)");
		db.execSQL("create table BaseDatosControlIdentidad(id integer primary key autoincrement, rut text, codigo text)");
		
		// These assignments affect only the instance that happened to create the file; other
		// instances keep null fields until a read sets them.
		id="";
		equipo="";
		fecha="";	
		disponibilidad="";
		ingresos="";
		ingresosPartido="";
		rut="";
		sector="";

	}

	/**
	 * Any version change drops all five tables and recreates them empty, so stored rows are lost;
	 * these create statements must match those in onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {
			
		db.execSQL("drop table if exists ingresos");
		db.execSQL("drop table if exists registro");
		db.execSQL("drop table if exists controlidentidad");
		db.execSQL("drop table if exists IngresosPartido");
		db.execSQL("drop table if exists BaseDatosControlIdentidad");

		db.execSQL("create table ingresos(id integer primary key autoincrement, ingreso text, fecha text)");
		db.execSQL("create table registro(id integer primary key autoincrement, usuario text)");
		db.execSQL("create table controlidentidad(id integer primary key autoincrement, equipo text, fecha text, disponibilidad text)");
		db.execSQL("create table IngresosPartido(id integer primary key autoincrement, ingreso text, rut text, sector text, equipo text, fecha text)");
		db.execSQL("create table BaseDatosControlIdentidad(id integer primary key autoincrement, rut text, codigo text)");
	}
	
	public String GetId(){
		
		return id;
	}
	
	public String GetEquipo(){
		
		return equipo;
	}
	
	public String GetFecha(){
		
		return fecha;
	}
	
	public String GetDisponibilidad(){
		
		return disponibilidad;
	}
	
	public String GetIngresos(){
		
		return ingresos;
	}
	
	public String GetIngresosPartido(){
		
		return ingresosPartido;
	}
	
	/**
	 * Returns the usuario of the first registro row the query yields, or an empty string when the
	 * table is empty. Insertar always adds a row, so when there are several rows only the first is
	 * seen.
	 */
	public String GetUsuario(){

		SQLiteDatabase bd = getWritableDatabase();
	
	    String[] campos = new String[] {"usuario"};
	    
	    Cursor c = bd.query("registro", campos, null, null, null, null, null);

	    if (c.moveToFirst()) {
	           
		   String usuario = c.getString(0);
	      
		   return usuario;
	       
		}
		else {

		   return "";
	
		}
	}

	/**
	 * Walks every IngresosPartido row and passes its five columns to Datos with the fixed URL. The
	 * rut, sector, equipo and fecha fields are overwritten for each row, so afterwards they hold
	 * the last row's values, while ingreso stays local. With no rows nothing is sent, and the
	 * method always returns an empty string.
	 */
	public String GetBaseDatosIngresosEstadio(){
		
		SQLiteDatabase bd = getWritableDatabase();

		Datos datos = new Datos();
		
    	String consulta = "Select ingreso,rut,sector,equipo,fecha from IngresosPartido";
    	Cursor c = bd.rawQuery(consulta, null);
	    
	    if (c.moveToFirst()) {
	      
	        // Recorremos el cursor hasta que no haya más registros
	        do {

	        	String ingreso = c.getString(0);
	        	rut = c.getString(1);
	        	sector = c.getString(2);
	        	equipo = c.getString(3);
	        	fecha = c.getString(4);
	        	
	        	String url = "http://www.club.example/cda/enviarBaseDatosIngresoEstadio.php";

	            datos.EnviarBaseDatosIngresosEstadio(url, ingreso, rut, sector, equipo, fecha);

	        } while(c.moveToNext());
	    }
	    
		return "";
	}

	/**
	 * The existence checks below share one pattern: true when the query yields at least one row,
	 * otherwise false.
	 */
	public boolean HayUsuario() {

		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select usuario from registro", null);
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}

	/**
	 * Without arguments this is true when any controlidentidad row exists; the overload below
	 * needs an exact match on both equipo and fecha.
	 */
	public boolean HayEquipo() {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select equipo from controlidentidad", null);
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}
	
	public boolean HayEquipo(String equipo, String fecha) {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select equipo from controlidentidad where equipo = ? AND fecha = ?",
    			new String[] {String.valueOf(equipo), String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}

    /**
     * Reads the disponibilidad text of the first matching row. Exactly "true" gives true, while
     * "false", any other text such as "TRUE", or no row at all gives false.
     */
    public boolean HayDisponibilidad(String equipo, String fechaBaseDatos) {
    	
    	boolean disponibilidadB=false;
    	String disponibilidad="";
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	String consulta = "select disponibilidad from controlidentidad where equipo = ? and fecha = ?";
    	    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {String.valueOf(equipo), String.valueOf(fechaBaseDatos)});
        
        if (fila.moveToFirst()){

        	disponibilidad = fila.getString(0);
       	
        	if(disponibilidad.equals("true")) {
        		
        		bd.close();

        		disponibilidadB = true;

        	}
        	else if(disponibilidad.equals("false")) {
	    		        		
        		bd.close();
        		
        		disponibilidadB=false;

        	}

        }
        
        else {
        	
    		bd.close();
    		
    		disponibilidadB=false;
    	}
        
		return disponibilidadB;

    }
    
	/**
	 * Checks IngresosPartido, while the overload taking a date checks the ingresos table.
	 */
	public boolean HayIngresos() {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select * from IngresosPartido", null);
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}


    public boolean HayIngresos(String fecha) {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select * from ingresos where fecha = ?", new String[] {String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}

	public boolean HayIngresosPartido(String equipo, String fecha) {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select * from IngresosPartido where equipo = ? AND fecha = ?",
    			new String[] {String.valueOf(equipo), String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	bd.close();
        	        	
        	return true;

        }
        else {

        	bd.close();
        	        	
        	return false;
        	
        }
	}
	
    /**
     * Filters controlidentidad by the current fecha field, then copies columns 0 to 3 of the first
     * match into id, equipo, fecha and disponibilidad. With no match the fields keep their
     * previous values.
     */
    public void CargarDatos() {
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	Cursor fila = bd.rawQuery("select * from controlidentidad where fecha = ?", new String[] {String.valueOf(fecha)});
        
        if (fila.moveToFirst()){
        	
            id = fila.getString(0);
            equipo = fila.getString(1);
            fecha = fila.getString(2);
            disponibilidad = fila.getString(3);
            	        	
        	bd.close();

        }
        else {

        	bd.close();
        	        	
        }
    }
	/**
	 * Returns column 2 (fecha) of the first controlidentidad row, or an empty string. The local
	 * fecha shadows the field, which is left unchanged.
	 */
	public String ObtenerFecha() {

		String fecha="";
		
		SQLiteDatabase bd = getWritableDatabase();
		
		String consulta = "select * from controlidentidad";
	
    	Cursor fila = bd.rawQuery(consulta, null);
        
        if (fila.moveToFirst()){

        	fecha = fila.getString(2);
        }
        
        return fecha;
	
	}
	
    /**
     * Column 1 of ingresos is ingreso; returns the first match for the date, or an empty string.
     */
    public String ObtenerIngresos(String fecha) {
    	
    	String ingreso="";
    	
		SQLiteDatabase bd = getWritableDatabase();

    	String consulta = "select * from ingresos where fecha = ?";
    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	ingreso = fila.getString(1);
        	        	
        }
       
		return ingreso;

    }
	
    /**
     * Returns the first ingreso for the team and date, or an empty string when no row exists.
     */
    public String ObtenerIngresosPartido(String equipo, String fecha) {
    	
    	String ingreso="";
    	
		SQLiteDatabase bd = getWritableDatabase();

    	String consulta = "select ingreso from IngresosPartido where equipo = ? AND fecha = ?";
    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {String.valueOf(equipo), String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	ingreso = fila.getString(0);
        	        	
        }

		return ingreso;

    }
    
    /**
     * Gives, as text, the row id that ActualizarDisponibilidad expects. It is empty when no row
     * matches, and an update using that empty id changes nothing.
     */
    public String ObtenerIdDisponibilidad(String equipo, String fechaBaseDatos) {
    	
    	String id="";
    	
		SQLiteDatabase bd = getWritableDatabase();
    	
    	String consulta = "select id from controlidentidad where equipo = ? and fecha = ?";
    	    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {String.valueOf(equipo), String.valueOf(fechaBaseDatos)});
        
        if (fila.moveToFirst()){

        	id = fila.getString(0);
        	bd.close();
        	        	
        }
        
        else {
        	
    		bd.close();
    		
      	}
        
		return id;

    }
    
    /**
     * Column 0 is the id of the first ingresos row for the date, for use with ActualizarIngresos;
     * it is empty when no row matches.
     */
    public String ObtenerIdIngresos(String fecha) {
    	
    	String id="";
    	
		SQLiteDatabase bd = getWritableDatabase();

    	String consulta = "select * from ingresos where fecha = ?";
    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {String.valueOf(fecha)});
        
        if (fila.moveToFirst()){

        	id = fila.getString(0);
        	        	
        }
       
		return id;

    }

    /**
     * Unknown ruts yield the fixed text "Codigo 101" rather than an empty string.
     */
    public String ObtenerCodigoBaseDatos(String rut) {
    	
    	String codigo = "";
    	
		SQLiteDatabase bd = getWritableDatabase();

    	String consulta = "select codigo from BaseDatosControlIdentidad where rut = ?";
    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {rut});
        
        if (fila.moveToFirst()){

        	codigo = fila.getString(0);
        	       	
        }
        else {
        	
        	codigo = "Codigo 101";
        }
        
		return codigo;

    }

    /**
     * Returns true when at least one row has this rut; it never returns null despite the boxed
     * Boolean type.
     */
    public Boolean EstaBaseDatos(String rut) {
    	
    	Boolean estado = false;
    	
		SQLiteDatabase bd = getWritableDatabase();

    	String consulta = "select * from BaseDatosControlIdentidad where rut = ?";
    	
    	Cursor fila = bd.rawQuery(consulta, new String[] {rut});
        
        if (fila.moveToFirst()){

        	estado = true;
        	       	
        }
        
		return estado;

    }

	/**
	 * Removes every IngresosPartido row for the team and date, however many there are.
	 */
	public void DeleteIngresosPartido(String equipo, String fecha){

		SQLiteDatabase bd = getWritableDatabase();
		bd.delete("IngresosPartido", "equipo=? and fecha=?", new String[]{equipo,fecha});
	}
	
	public void Insertar(String usuario) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("usuario", usuario);					     	
    	 
    	bd.insert("registro", null, registro);
    	bd.close();
    	
	}

	/**
	 * No uniqueness constraint covers equipo and fecha, so calling this twice adds two rows, and
	 * the lookups above then read only the first.
	 */
	public void InsertarDisponibilidad(String equipo, String fechaBaseDatos, String disponibilidad) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("equipo", equipo);
    	registro.put("fecha", fechaBaseDatos);
    	registro.put("disponibilidad", disponibilidad);					     	
    	 
    	bd.insert("controlidentidad", null, registro);
    	bd.close();
    	
	}
	
	public void InsertarIngreso(String ingreso, String fecha) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("ingreso", ingreso);
    	registro.put("fecha", fecha);
    	 
    	bd.insert("ingresos", null, registro);
    	bd.close();
    	
	}

	/**
	 * SQLite fills the id column by autoincrement; no existing row is replaced.
	 */
	public void InsertarIngresoPartido(String ingreso, String rut, String sector, String equipo, String fecha) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("ingreso", ingreso);
    	registro.put("rut", rut);
    	registro.put("sector",sector);
    	registro.put("equipo", equipo);
    	registro.put("fecha", fecha);
    	 
    	bd.insert("IngresosPartido", null, registro);
    	bd.close();
    	
	}

	public void InsertarBaseDatosControlIdentidad(String rut, String codigo) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("rut", rut);
    	registro.put("codigo", codigo);
    	 
    	bd.insert("BaseDatosControlIdentidad", null, registro);
    	bd.close();
    	
	}

    /**
     * Rewrites equipo, fecha and disponibilidad on the row whose id matches; an unmatched id
     * changes no rows.
     */
    public void ActualizarDisponibilidad(String id, String equipo, String fechaBaseDatos, String disponibilidad, String fechaBDSQLITE) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("equipo", equipo);
    	registro.put("fecha", fechaBaseDatos);
    	registro.put("disponibilidad", disponibilidad);
    	 
    	bd.update("controlidentidad", registro, "id=?", new String[] {String.valueOf(id)});
    	bd.close();
    	
	}
    
    public void ActualizarIngresos(String id, String ingreso, String fecha) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("ingreso", ingreso);
    	registro.put("fecha", fecha);
    	 
    	bd.update("ingresos", registro, "id=?", new String[] {String.valueOf(id)});
    	bd.close();
    	
	}

    /**
     * Updates ingreso, equipo and fecha only; the row's rut and sector keep their stored values.
     */
    public void ActualizarIngresoPartido(String id, String ingreso, String equipo, String fecha) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("ingreso", ingreso);
    	registro.put("equipo", equipo);
    	registro.put("fecha", fecha);
    	 
    	bd.update("IngresosPartido", registro, "id=?", new String[] {String.valueOf(id)});
    	bd.close();
    	
	}

    public void ActualizarBaseDatosControlIdentidad(String id, String rut, String codigo) {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	ContentValues registro = new ContentValues();
    	registro.put("rut", rut);
    	registro.put("codigo", codigo);
    	 
    	bd.update("BaseDatosControlIdentidad", registro, "id=?", new String[] {String.valueOf(id)});
    	bd.close();
    	
	}

    /**
     * Deletes every row. Because the table uses AUTOINCREMENT, SQLite does not reuse the old ids
     * for rows inserted afterwards.
     */
    public void VaciarBaseDatosControlIdentidad() {

    	// Creamos el objeto de gestion de acceso a las BD
    	SQLiteDatabase bd = getWritableDatabase();
    	
    	bd.execSQL("delete from BaseDatosControlIdentidad");
    	bd.close();
    	
	}
	
}
