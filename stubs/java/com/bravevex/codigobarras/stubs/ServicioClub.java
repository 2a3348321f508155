package com.bravevex.codigobarras.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the club's HTTP services, which can't be had here: a small server on the JDK's own
 * com.sun.net.httpserver that answers the three paths the app calls from plain files in a data
 * folder, one row a line, fields split by ';':
 * <ul>
 * <li>/dinero/ServicioEquipos.php: {"Equipos":[{"equipo","fecha","disponibilidad"}]} from
 * equipos.txt (equipo;fecha;disponibilidad)</li>
 * <li>/servicio/ServicioBaseDatos.php: {"BaseDatos":[{"rut","codigo"}]} from basedatos.txt
 * (rut;codigo)</li>
 * <li>/cda/enviarBaseDatosIngresoEstadio.php: appends the posted form fields as
 * ingreso;rut;sector;equipo;fecha to ingresos.txt and answers with that line</li>
 * </ul>
 * The app's URLs carry no port, so it listens on 80 unless told otherwise:
 * java -cp target/classes com.bravevex.codigobarras.stubs.ServicioClub FOLDER [PORT]
 */
public class ServicioClub {

	// Datos reads replies and HttpClient sends forms in ISO-8859-1.
	static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	public static void main(String[] args) throws IOException {
		iniciar(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}

	public static HttpServer iniciar(final File carpeta, int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
		servidor.createContext("/", new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				String ruta = intercambio.getRequestURI().getPath();
				String respuesta;
				if (ruta.equals("/dinero/ServicioEquipos.php"))
					respuesta = json("Equipos", new File(carpeta, "equipos.txt"), "equipo", "fecha", "disponibilidad");
				else if (ruta.equals("/servicio/ServicioBaseDatos.php"))
					respuesta = json("BaseDatos", new File(carpeta, "basedatos.txt"), "rut", "codigo");
				else if (ruta.equals("/cda/enviarBaseDatosIngresoEstadio.php"))
					respuesta = guardarIngreso(new File(carpeta, "ingresos.txt"), leer(intercambio.getRequestBody()));
				else {
					intercambio.sendResponseHeaders(404, -1);
					intercambio.close();
					return;
				}
				byte[] cuerpo = respuesta.getBytes(LATIN1);
				intercambio.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
				intercambio.sendResponseHeaders(200, cuerpo.length);
				OutputStream salida = intercambio.getResponseBody();
				salida.write(cuerpo);
				salida.close();
			}
		});
		servidor.start();
		return servidor;
	}

	static String json(String lista, File archivo, String... campos) throws IOException {
		StringBuilder json = new StringBuilder("{\"" + lista + "\":[");
		List<String> lineas = archivo.exists() ? Files.readAllLines(archivo.toPath(), Charset.forName("UTF-8")) : Collections.<String>emptyList();
		String separador = "";
		for (String linea : lineas) {
			if (linea.trim().isEmpty())
				continue;
			String[] valores = linea.split(";", -1);
			json.append(separador).append("{");
			for (int i = 0; i < campos.length; i++)
				json.append(i > 0 ? "," : "").append("\"").append(campos[i]).append("\":\"")
						.append(valores[i].trim().replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
			json.append("}");
			separador = ",";
		}
		return json.append("]}").toString();
	}

	static String guardarIngreso(File archivo, String formulario) throws IOException {
		Map<String, String> campos = new HashMap<String, String>();
		for (String par : formulario.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0)
				campos.put(URLDecoder.decode(par.substring(0, igual), "ISO-8859-1"), URLDecoder.decode(par.substring(igual + 1), "ISO-8859-1"));
		}
		String linea = campos.get("ingreso") + ";" + campos.get("rut") + ";" + campos.get("sector") + ";"
				+ campos.get("equipo") + ";" + campos.get("fecha");
		Files.write(archivo.toPath(), (linea + "\n").getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return linea;
	}

	static String leer(InputStream entrada) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] bloque = new byte[4096];
		for (int n; (n = entrada.read(bloque)) > 0; )
			bytes.write(bloque, 0, n);
		return new String(bytes.toByteArray(), LATIN1);
	}
}
