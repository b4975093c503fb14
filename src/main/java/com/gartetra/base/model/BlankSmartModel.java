/*
 * Empty model type with no fields, getters or setters.
 */
package com.gartetra.base.model;

public class BlankSmartModel {
}
