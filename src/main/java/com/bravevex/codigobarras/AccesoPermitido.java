/*
 * Declares an empty class with no fields or methods.
 */
package com.bravevex.codigobarras;

public class AccesoPermitido {
}
