package com.solberix.jsonphp;

/**
 * The video chat language table.
 */
public class Avchat {
}
