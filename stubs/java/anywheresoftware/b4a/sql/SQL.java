// Stand-in for the B4A SQL library, on android.database.sqlite: statements, single results,
// transactions and cursors.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public int getColumnCount() {
			return getObject().getColumnCount();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public String GetString2(int index) {
			return getObject().getString(index);
		}

		public void Close() {
			getObject().close();
		}
	}

	/** Opens the database file; a database that this object held before is closed. */
	public void Initialize(String dir, String fileName, boolean createIfNeeded) {
		if (IsInitialized())
			db.close();
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		new java.io.File(dir).mkdirs();
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	/** Runs the statement with the list's values bound in order. */
	public void ExecNonQuery2(String sql, List args) {
		SQLiteStatement st = db.compileStatement(sql);
		try {
			for (int i = 0; i < args.getSize(); i++) {
				Object o = args.Get(i);
				if (o == null)
					st.bindNull(i + 1);
				else if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte)
					st.bindLong(i + 1, ((Number) o).longValue());
				else if (o instanceof Number)
					st.bindDouble(i + 1, ((Number) o).doubleValue());
				else if (o instanceof Boolean)
					st.bindLong(i + 1, (Boolean) o ? 1 : 0);
				else if (o instanceof byte[])
					st.bindBlob(i + 1, (byte[]) o);
				else
					st.bindString(i + 1, String.valueOf(o));
			}
			st.execute();
		} finally {
			st.close();
		}
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public Cursor ExecQuery2(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	public String ExecQuerySingleResult(String sql) {
		return ExecQuerySingleResult2(sql, null);
	}

	/** The first column of the first row as text, or null when there is no row. */
	public String ExecQuerySingleResult2(String sql, String[] args) {
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	public void BeginTransaction() {
		db.beginTransaction();
	}

	public void TransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void EndTransaction() {
		db.endTransaction();
	}
}
