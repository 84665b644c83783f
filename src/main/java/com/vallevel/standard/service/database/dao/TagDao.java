/*
 * Lists a user's top-level tags and replaces TagBase rows. findRootTags resolves the user's school
 * through UserDao, queries that school's Tag rows that have no parent, ordered by Sequence
 * ascending, and maps each through SessionContractMapper. saveTagBase deletes any row with the
 * same Id and then inserts the bean.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Tag;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TagDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Tag, Integer> tagDao;
	private Dao<TagBase, Integer> tagBaseDao;

	public TagDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.tagDao = databaseHelper.getDao(Tag.class);
			this.tagBaseDao = databaseHelper.getDao(TagBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list, never null, when the user is unknown, the query throws, or no tags
	 * match. The school id is lowercased for the match and must be non-null, since a
	 * NullPointerException there is not caught.
	 */
	public List<TagResponse> findRootTags(String userId) {
		UserDao dao = new UserDao(this.context);
		UserProfile profile = dao.getUserContractById(userId);
		List<Tag> list = null;
		if (profile != null) {
			try {
				list = tagDao.queryBuilder().orderBy("Sequence", true).where()
						.eq("SchoolId", profile.getSchoolId().toLowerCase())
						.and().isNull("ParentTagId").query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// The query order is kept, so tags with Sequence 3, 1, 2 come back as 1, 2, 3. Each kept
		// tag has a parent id that is null or the empty string.
		List<TagResponse> tags = new ArrayList<TagResponse>();
		if (list != null) {
			for (Tag t : list) {
				if (t.getParentTagId() == null || "".equals(t.getParentTagId())) {
					TagResponse response = SessionContractMapper
							.toTagResponse(t);
					tags.add(response);
				}
			}
		}
		return tags;
	}

	/**
	 * Returns true only when create inserted a row. A failed delete is printed and the insert is
	 * still attempted. The count is logged as TagBase_n.
	 */
	public boolean saveTagBase(TagBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<TagBase, Integer> deleteBuilder = this.tagBaseDao
					.deleteBuilder();
			deleteBuilder.where().eq("Id", bean.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "TagBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.tagBaseDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
