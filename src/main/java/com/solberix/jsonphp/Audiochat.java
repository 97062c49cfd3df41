package com.solberix.jsonphp;

/**
 * The audio chat language table.
 */
public class Audiochat {
}
