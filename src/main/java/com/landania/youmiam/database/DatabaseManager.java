/*
 * Opens the local SQLite file "youmiam.db" at schema version 13. The constructor gets a writable
 * database right away, which makes SQLiteOpenHelper run onCreate for a new file or onUpgrade for
 * an older one. It then hands that one SQLiteDatabase to five DAOs. create() builds the current
 * schema directly, while onUpgrade brings older files to the same shape step by step. reset()
 * drops all eight tables and rebuilds them empty.
 */
package com.landania.youmiam.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landania.youmiam.database.dao.PlaylistDao;
import com.landania.youmiam.database.dao.RecipeDao;
import com.landania.youmiam.database.dao.ShopListIngredientDao;
import com.landania.youmiam.database.dao.ShopListRecipeDao;
import com.landania.youmiam.database.dao.UserDao;
import com.landania.youmiam.logger.AppLogger;

public class DatabaseManager extends SQLiteOpenHelper {
	/**
	 * Databases instances
	 */
	private SQLiteDatabase mDb;
    /**
     * Every DAO wraps the same mDb instance, so all reads and writes go through one connection.
     */
    private ShopListRecipeDao mShopListRecipeDao;
    private ShopListIngredientDao mShopListIngredientDao;
    private UserDao mUserDao;
    private RecipeDao mRecipeDao;
    private PlaylistDao mPlaylistDao;

    public DatabaseManager(Context context) {
        // Version 13 must match the last step in onUpgrade; raising it requires a new guarded
        // block there and the same change in create(). A null factory means the default cursors
        // are used.
        super(context, "youmiam.db", null, 13);

        // This call runs onCreate or onUpgrade synchronously, so constructing the manager does
        // disk I/O. It must come before the DAOs are built because they receive mDb.
        mDb = this.getWritableDatabase();

        mShopListRecipeDao = new ShopListRecipeDao(mDb);
        mShopListIngredientDao = new ShopListIngredientDao(mDb);
        mUserDao = new UserDao(mDb);
        mRecipeDao = new RecipeDao(mDb);
        mPlaylistDao = new PlaylistDao(mDb);
    }
    
    /**
     * Every local row is deleted. Drop has to come first because create() uses plain "create
     * table", which fails on a table that already exists.
     */
    public void reset() {
    	drop(mDb);
    	create(mDb);
    }

    /**
     * Runs only when the file does not exist yet, and it builds the version-13 schema directly, so
     * a fresh install never runs the upgrade steps.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
        create(db);
	}

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 11 && newVersion >= 11) {
            AppLogger.d("Add popup_mail column");
            // Rows that already exist get NULL in the new popup_mail column.
            db.execSQL("ALTER TABLE users ADD COLUMN popup_mail text");
        }

        if (oldVersion < 12 && newVersion >= 12) {
            // The table is rebuilt by renaming, creating, copying and dropping, because the old
            // key and remote_key columns become _id and remote_id.
            db.execSQL(
                "ALTER TABLE recipes RENAME TO recipes_orig");

            // This definition must stay identical to the recipes table in create(), so that
            // upgraded and fresh databases agree.
            db.execSQL(
                "create table recipes ( "
                    + "_id integer primary key autoincrement, "
                    + "remote_id integer, "
                    + "name text, "
                    + "slug text, "
                    + "picture_url text, "
                    + "cost integer, "
                    + "bake_time integer, "
                    + "preparation_time integer, "
                    + "difficulty integer, "
                    + "type integer, "
                    + "servings integer, "
                    + "miams_count integer, "
                    + "remiams_count integer, "
                    + "in_miams integer, "
                    + "in_remiams integer, "
                    + "notebook_remote_key integer, "
                    + "is_done integer, "
                    + "user_remote_key integer"
                    + ");");

            // Old key values are copied into _id, so local ids keep their values instead of being
            // renumbered. is_done is not in the column list, so copied rows get NULL there.
            db.execSQL(
                "INSERT INTO recipes(" +
                    "_id, remote_id, name, slug, picture_url, " +
                    "cost, bake_time, preparation_time, difficulty, type, " +
                    "servings, miams_count, remiams_count, in_miams, in_remiams, " +
                    "notebook_remote_key, user_remote_key" +
                ") " +
                "SELECT " +
                "key, remote_key, name, slug, picture_url, " +
                "cost, bake_time, preparation_time, difficulty, type, " +
                "servings, miams_count, remiams_count, in_miams, in_remiams, " +
                "notebook_remote_key, user_remote_key " +
                "FROM recipes_orig");

            // The old table is dropped only after its rows have been copied into the new one.
            db.execSQL(
                "drop table if exists recipes_orig");
        }

        if (oldVersion < 13 && newVersion >= 13) {
            db.execSQL(
                "ALTER TABLE notebooks RENAME TO notebooks_orig");

            // The new remote_id is "unique not null", so every copied row needs a distinct,
            // non-null remote_key, or the insert fails and the upgrade rolls back.
            db.execSQL(
                "create table notebooks ( "
                    + "_id integer primary key autoincrement, "
                    + "remote_id integer unique not null, "
                    + "name text, "
                    + "description text, "
                    + "cover_url text, "
                    + "recipe_slug text, "
                    + "recipe_key integer, "
                    + "user_remote_key integer"
                    + ");");

            // As in the recipes step, key is copied into _id so local notebook ids keep their
            // values.
            db.execSQL(
                "INSERT INTO notebooks(" +
                    "_id, remote_id, name, description, cover_url, " +
                    "recipe_slug, recipe_key, user_remote_key" +
                    ") " +
                    "SELECT " +
                    "key, remote_key, name, description, cover_url, " +
                    "recipe_slug, recipe_key, user_remote_key " +
                    "FROM notebooks_orig");

            db.execSQL(
                "drop table if exists notebooks_orig");
        }
	}
	
	/**
	 * Builds all eight tables of the version-13 schema. It must run on a schema with none of these
	 * tables, because no statement uses IF NOT EXISTS.
	 */
	private void create(SQLiteDatabase db) {
        // remote_id is unique and not null, so the same remote user cannot be stored twice.
        db.execSQL(
            "create table users ( "
                + "_id integer primary key autoincrement, "
                + "remote_id integer unique not null, "
                + "username text, "
                + "picture_url text, "
                + "picture_filename text, "
                + "firstname text, "
                + "lastname text, "
                + "slug text, "
                + "email text, "
                + "description text, "
                + "website text, "
                + "location text, "
                + "locale text, "
                + "facebook_id text, "
                + "birth_date integer, "
                + "sexe integer, "
                + "logged_user integer, "
                + "popup_mail text"
                + ");");

        // Each row links to a users row through user_id.
        db.execSQL(
                "create table profiles ( "
                + "_id integer primary key autoincrement, "
                + "recipes_count integer, "
                + "miams_count integer, "
                + "followers_count integer, "
                + "followings_count integer, "
                + "user_id integer" + "); ");

        // remote_id is unique here, so each remote recipe appears at most once on the shopping
        // list.
        db.execSQL(
            "create table shoplist_recipes ("
                + "_id integer primary key autoincrement, "
                + "remote_id integer unique not null, "
                + "name text, "
                + "slug text, "
                + "picture_url text, "
                + "is_done integer"
                + ");");

        // remote_id is not unique here, and recipe_id ties each ingredient to its shopping-list
        // recipe.
        db.execSQL(
            "create table shoplist_ingredients (" +
                "_id integer primary key autoincrement, " +
                "remote_id integer, " +
                "name text, " +
                "description text, " +
                "quantities text, " +
                "photo_url text, " +
                "servings text, " +
                "is_done integer, " +
                "is_manual integer, " +
                "recipe_id integer" +
                ");");

        // This must stay identical to the table built by the version-13 upgrade step.
        db.execSQL(
            "create table notebooks ( "
                + "_id integer primary key autoincrement, "
                + "remote_id integer unique not null, "
                + "name text, "
                + "description text, "
                + "cover_url text, "
                + "recipe_slug text, "
                + "recipe_key integer, "
                + "user_remote_key integer"
                + ");");

        // This must stay identical to the table built by the version-12 upgrade step.
        db.execSQL(
            "create table recipes ( "
                + "_id integer primary key autoincrement, "
                + "remote_id integer, "
                + "name text, "
                + "slug text, "
                + "picture_url text, "
                + "cost integer, "
                + "bake_time integer, "
                + "preparation_time integer, "
                + "difficulty integer, "
                + "type integer, "
                + "servings integer, "
                + "miams_count integer, "
                + "remiams_count integer, "
                + "in_miams integer, "
                + "in_remiams integer, "
                + "notebook_remote_key integer, "
                + "is_done integer, "
                + "user_remote_key integer"
                + ");");

        // Unlike the tables above, ingredients keeps the key and remote_key column names, and it
        // links to both a recipe and a step.
        db.execSQL(
            "create table ingredients ( "
                + "key integer primary key autoincrement, "
                + "remote_key integer, "
                + "name text, "
                + "description text, "
                + "cook text, "
                + "photo_url text, "
                + "quantity text, "
                + "quantities text, "
                + "servings text, "
                + "recipe_key integer, "
                + "step_key integer"
                + ");");

        // Steps are ordered by position and linked to a recipe through recipe_key.
        db.execSQL(
            "create table steps ( "
                    + "key integer primary key autoincrement, "
                    + "position integer, "
                    + "instructions text, "
                    + "recipe_key integer" + ");");
	}

	/**
	 * IF EXISTS lets this run when some tables are absent. The list must name the same tables as
	 * create(), or reset() will fail on one that is left behind.
	 */
	private void drop(SQLiteDatabase db) {
        db.execSQL("drop table if exists users");
        db.execSQL("drop table if exists profiles");
        db.execSQL("drop table if exists shoplist_recipes");
        db.execSQL("drop table if exists shoplist_ingredients");
        db.execSQL("drop table if exists notebooks");
        db.execSQL("drop table if exists recipes");
        db.execSQL("drop table if exists ingredients");
        db.execSQL("drop table if exists steps");
	}

	/**
	 * Returns the same instance the DAOs share, so writes made here are seen by them.
	 */
	public SQLiteDatabase getDb() {
		return mDb;
	}

    /**
     * Each DAO getter returns the single instance built in the constructor.
     */
    public ShopListRecipeDao getShopListRecipeDao() {
        return mShopListRecipeDao;
    }

    public ShopListIngredientDao getShopListIngredientDao() {
        return mShopListIngredientDao;
    }

    public UserDao getUserDao() {
        return mUserDao;
    }

    public RecipeDao getRecipeDao() { return mRecipeDao; }

    public PlaylistDao getPlaylistDao() { return mPlaylistDao; }

}
