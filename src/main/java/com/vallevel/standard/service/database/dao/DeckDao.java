/*
 * Replaces a deck row by Id: any rows with the item's Id are deleted, then the item is inserted.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class DeckDao {
    private DatabaseHelper databaseHelper;
    private Dao<DeckBase, Integer> deckBases;
    private Context context;

    public DeckDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.deckBases = this.databaseHelper.getDao(DeckBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * The delete and the insert run one after the other with no transaction. Errors are printed,
     * not thrown. The result is true only when create inserts a row, so a false result after a
     * successful delete means the deck row is gone.
     */
    public boolean replaceDeckBase(final DeckBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<DeckBase, Integer> deleteBuilder = this.deckBases.deleteBuilder();
            // Every row that shares this Id is removed, not just the first.
            deleteBuilder.where().eq("Id", item.getId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "DeckBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.deckBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
