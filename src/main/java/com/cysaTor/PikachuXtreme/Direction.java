/*
 * Five direction values, with None meaning no direction.
 */
package com.cysaTor.PikachuXtreme;

public enum Direction {
    Left, Right, Up, Down, None
}
