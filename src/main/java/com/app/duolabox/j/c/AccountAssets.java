/*
 * Room entity for the UserInfo table; each field maps to the column of the same name through its
 * getter and setter.
 */
package com.app.duolabox.j.c;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The logged-in user's balances, one row.
 */
@Entity(tableName = "UserInfo")
public class AccountAssets {
    @PrimaryKey
    private int id;
    private double youpinBond;
    private double contributeValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getYoupinBond() {
        return youpinBond;
    }

    public void setYoupinBond(double youpinBond) {
        this.youpinBond = youpinBond;
    }

    public double getContributeValue() {
        return contributeValue;
    }

    public void setContributeValue(double contributeValue) {
        this.contributeValue = contributeValue;
    }
}
