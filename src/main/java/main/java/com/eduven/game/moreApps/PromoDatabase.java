/*
 * Keeps a local list of promoted apps in a SQLite table named cross_promotion. getInstance opens
 * the database file and creates the table on first use. After that, insertAll writes rows in
 * batched inserts, clearApps empties the table, and getProductLines and queryApps read rows back
 * for the category and featured screens. The instance, the database handle and the preferences are
 * static, so every caller shares one open connection.
 */
package main.java.com.eduven.game.moreApps;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PromoDatabase {

	private static PromoDatabase instance;
	private static Context appContext;
	private static SQLiteDatabase database;
	private static SharedPreferences prefs;
	private final String contributeTable;
	private final String wordColumn;
	private final String meaningColumn;

	public PromoDatabase() {
		contributeTable = "contribute";
		wordColumn = "word";
		meaningColumn = "meaning";
	}

	/**
	 * Each call records the given context, but only the first call creates the instance and opens
	 * the database. If opening throws SQLException, the error is printed and the instance is still
	 * returned, and later calls do not try to open it again.
	 */
	public static synchronized PromoDatabase getInstance(Context context) {

		appContext = context;

		if (instance == null) {
			instance = new PromoDatabase();

			try {
				openDatabase(appContext);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	private static void openDatabase(Context appContext) {
		prefs = appContext.getSharedPreferences("My Pref", 0);
		
		// The database file User1.db sits in the folder stored under the internalDBPath
		// preference.
		database = SQLiteDatabase.openOrCreateDatabase(prefs
				.getString("internalDBPath", "") + "/User1.db", null);
		database.execSQL("create table if not exists cross_promotion(id integer primary key autoincrement, appName text, imageUrl text,"
				+ " storeUrl text, description text, featuredApp integer, downloads text, ratings text, productLine text, status integer)");
	}
	
	/**
	 *
	 * @return Unique ProductLines of the AppDetails
	 */
	public ArrayList<String> getProductLines(){
		final ArrayList<String> productLines = new ArrayList<String>();
		Cursor cursor = database
				.rawQuery(
						"select distinct productLine from cross_promotion where featuredApp=0 and productLine NOT NULL",
						null);
		// An empty result puts the cursor after the last row at once, so the method returns an
		// empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			productLines.add(cursor.getString(0));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return productLines;
	}
	
	/**
	 * This method is used to save the All Apps and Featured Apps in the database
	 */
	public void insertAll(ArrayList<AppInfo> crousalEntities) {
		int limit = 400, selectedEnd = 0;
		// There is always one more portion than full groups of 400. For example, 400 entities give
		// 2 portions, and the second stops at the size check; an empty list gives 1 portion, which
		// stops the same way.
		int portions = (crousalEntities.size() / limit) + 1;
		System.out
				.println("crousalEntities.size()=" + crousalEntities.size()
						+ " portions=" + portions);
		int start = 0;
		for (int i = 0; i < portions; i++) {
			// no entities left for a trailing portion
			if (start >= crousalEntities.size())
				break;
			// Each portion ends limit rows after its start and the last one at the end of the
			// list. For example, 900 rows gives 0-399, 400-799 and 800-899.
			selectedEnd = start + limit;
			if (i == (portions - 1))
				selectedEnd = crousalEntities.size();
			// The first row opens the VALUES list without a comma, and each later row is appended
			// with one. Single quotes in text values are doubled so they stay inside their SQL
			// literals, and status is written as 1 for every row.
			StringBuilder sql = new StringBuilder(
					"('"
							+ crousalEntities.get(start).getAppName()
									.replaceAll("'", "''")
							+ "','"
							+ crousalEntities.get(start).getImageUrl()
							.replaceAll("'", "''") + "','"
							+ crousalEntities.get(start).getStoreUrl()
									.replaceAll("'", "''") + "','"
							+ crousalEntities.get(start).getDescription()
							.replaceAll("'", "''") + "',"
							+ crousalEntities.get(start).getFeaturedApp() + ","
							+ "'" + crousalEntities.get(start).getDownloads()
									.replaceAll("'", "''") + "',"
							+"'" + crousalEntities.get(start).getRatings()
							.replaceAll("'", "''") + "',"
							+"'" + crousalEntities.get(start).getProductLine()
							.replaceAll("'", "''") + "',"
							+ 1
							+ ")");
			start++;
			for (; start < selectedEnd; start++) {
				sql.append("," + "('"
						+ crousalEntities.get(start).getAppName()
								.replaceAll("'", "''")
						+ "','"
						+ crousalEntities.get(start).getImageUrl()
						.replaceAll("'", "''") + "','"
						+ crousalEntities.get(start).getStoreUrl()
								.replaceAll("'", "''") + "','"
						+ crousalEntities.get(start).getDescription()
						.replaceAll("'", "''") + "',"
						+ crousalEntities.get(start).getFeaturedApp() + ","
						+ "'" + crousalEntities.get(start).getDownloads()
								.replaceAll("'", "''") + "',"
						+"'" + crousalEntities.get(start).getRatings()
						.replaceAll("'", "''") + "',"
						+"'" + crousalEntities.get(start).getProductLine()
						.replaceAll("'", "''") + "',"
						+ 1
						+ ")");
			}

			// Prefixing the column list turns each portion into one multi-row insert statement.
			sql = new StringBuilder(
					"insert into cross_promotion(appName,imageUrl,storeUrl,description,featuredApp,downloads,ratings, productLine,status)"
							+ " values" + sql);
			database.execSQL(sql.toString());

		}
	}

	public void clearApps() {
		// Removes every row but keeps the table.
		database.execSQL("DELETE from [cross_promotion]");
	}
	
	public ArrayList<AppInfo> queryApps(int featuredApp, String productLine) {
		Cursor cursor = null;
		String query = "";
		String[] args = null;
		ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
		// For non-featured queries with a non-empty product line, the line is bound as a LIKE
		// argument; otherwise rows are filtered on featuredApp alone.
		if(featuredApp==0){
         if(productLine!=null&&!productLine.equalsIgnoreCase("")) {
        	 query = "select * from cross_promotion where featuredApp="+featuredApp+" and  productLine like ?";
        	 args = new String[] { productLine };
         }
         else
        	 query = "select * from cross_promotion where featuredApp="+featuredApp;
		}
		else
			query ="select * from cross_promotion where featuredApp="+featuredApp;
		cursor = database
				.rawQuery(query,
						args);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Reads columns 1 to 8, appName through productLine in the order of the create
			// statement, leaving out id and status.
			allApps.add(new AppInfo(
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4),
					cursor.getInt(5),
					cursor.getString(6),
					cursor.getString(7),cursor.getString(8)));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return allApps;
		
	}
		
}
