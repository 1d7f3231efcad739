package app.theme.ui;

import app.reflect.TypeCapture;

import java.util.ArrayList;

// Captures the ArrayList<String> type for JSON parsing.
class ColorListToken extends TypeCapture<ArrayList<String>> {}
