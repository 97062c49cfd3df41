package com.solberix.enums;

/**
 * How a feature shows: usable, shown but not usable for the user's role, or hidden.
 */
public enum FeatureState {
    ACCESSIBLE, INACCESSIBLE, INVISIBLE
}
