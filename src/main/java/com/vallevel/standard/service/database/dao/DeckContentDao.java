/*
 * Replaces the row that links a deck to one content item, keyed by DeckId and ContentId: matching
 * rows are deleted, then the item is inserted.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class DeckContentDao {
    private DatabaseHelper databaseHelper;
    private Dao<DeckContentBase, Integer> deckContentBases;
    private Context context;

    public DeckContentDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.deckContentBases = this.databaseHelper.getDao(DeckContentBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if create reports at least one inserted row. A failed delete is printed
     * and the insert still runs. The two steps share no transaction, so a failed insert leaves the
     * pair without a row.
     */
    public boolean replaceDeckContentBase(final DeckContentBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<DeckContentBase, Integer> deleteBuilder = this.deckContentBases.deleteBuilder();
            // Both ids must match, so the deck's other content rows are untouched.
            deleteBuilder.where().eq("DeckId", item.getDeckId()).and().eq("ContentId", item.getContentId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "DeckContentBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.deckContentBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
