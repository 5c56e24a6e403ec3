/*
 * Serializable holder for a name, a floor number and X and Y coordinates.
 */
package com.evvivo.samples.stopcar.db;

import java.io.Serializable;

public class ParkModel implements Serializable {
    public int floor;
    public int X;
    public String Name;
    public int Y;
}
