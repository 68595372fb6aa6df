package com.dravorio.models;

/**
 * An element of the settings reply's "data" list; nothing reads its fields.
 */
public class DataItem {
}
