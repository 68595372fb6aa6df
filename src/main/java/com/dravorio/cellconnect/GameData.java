/*
 * Holds a game's random values, board values and score, and persists them as JSON through
 * PreferenceManager. saveData serializes this object with Gson. restoreData parses the saved
 * string, copies its three fields into this instance and returns it, or returns null when the JSON
 * is malformed or yields no object.
 */
package com.dravorio.cellconnect;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravorio.utills.PreferenceManager;

import java.util.ArrayList;

public class GameData {
    String TAG = "GameData";
    public ArrayList<Integer> randomValues;
    public ArrayList<Integer> boardValues;
    public long score;
    public GameData(){}
    public GameData(ArrayList<Integer> randomValues, ArrayList<Integer> boardValues,long score) {
        this.randomValues = randomValues;
        this.boardValues = boardValues;
        this.score=score;
        // boardValues must be non-null here, because the log line calls toString on it.
        Log.d(TAG, "GameData: boardvalue"+boardValues.toString());
    }
    public void saveData(){
        Gson gson = new Gson();
        String json = gson.toJson(this, GameData.class);
        PreferenceManager.saveData(json);
    }
    public GameData restoreData()  throws NullPointerException{
        try {
            Gson gson = new Gson();
            String json = PreferenceManager.getSavedData();
            GameData obj = gson.fromJson(json, GameData.class);
            this.randomValues=obj.randomValues;
            this.boardValues=obj.boardValues;
            this.score=obj.score;
            return this;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
