/*
 * Builds and maintains the on-device SQLite schema of ten tables for CatchDatabase and hands out
 * ten lazily created data-access objects. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, opens and validates those tables, then passes that callback to the configured
 * open-helper factory. The delegate's onOpen stores the opened database and starts invalidation
 * tracking over the same ten table names listed in createInvalidationTracker. Each DAO getter
 * builds its implementation once per database instance and binds it to this object. clearAllTables
 * empties every table in one transaction and then compacts the file.
 */
package com.quaribex.mcatch.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quaribex.mcatch.db.dao.AdsTopPinDiscountDao;
import com.quaribex.mcatch.db.dao.AdsTopPinDiscountDao_Impl;
import com.quaribex.mcatch.db.dao.ChatConversationsDao;
import com.quaribex.mcatch.db.dao.ChatConversationsDao_Impl;
import com.quaribex.mcatch.db.dao.CheckUserPayDao;
import com.quaribex.mcatch.db.dao.CheckUserPayDao_Impl;
import com.quaribex.mcatch.db.dao.CityDao;
import com.quaribex.mcatch.db.dao.CityDao_Impl;
import com.quaribex.mcatch.db.dao.FilerLabelDao;
import com.quaribex.mcatch.db.dao.FilerLabelDao_Impl;
import com.quaribex.mcatch.db.dao.GoodsDao;
import com.quaribex.mcatch.db.dao.GoodsDao_Impl;
import com.quaribex.mcatch.db.dao.MyPawDao;
import com.quaribex.mcatch.db.dao.MyPawDao_Impl;
import com.quaribex.mcatch.db.dao.PurchaseDao;
import com.quaribex.mcatch.db.dao.PurchaseDao_Impl;
import com.quaribex.mcatch.db.dao.TagDao;
import com.quaribex.mcatch.db.dao.TagDao_Impl;
import com.quaribex.mcatch.db.dao.UserInfoDao;
import com.quaribex.mcatch.db.dao.UserInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every table name appears in createAllTables, dropAllTables, validateMigration, the invalidation
 * tracker list and clearAllTables. Adding or renaming a table means editing all of these in step,
 * or the checks at open time will fail.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatchDatabase_Impl extends CatchDatabase {
  // Cached DAO instances, one per getter below; each starts null and is set at most once under the
  // database's monitor. volatile lets a getter's unsynchronized fast-path read see a fully
  // constructed object published by another thread.
  private volatile CityDao _cityDao;

  private volatile TagDao _tagDao;

  private volatile FilerLabelDao _filerLabelDao;

  private volatile CheckUserPayDao _checkUserPayDao;

  private volatile PurchaseDao _purchaseDao;

  private volatile MyPawDao _myPawDao;

  private volatile AdsTopPinDiscountDao _adsTopPinDiscountDao;

  private volatile GoodsDao _goodsDao;

  private volatile ChatConversationsDao _chatConversationsDao;

  private volatile UserInfoDao _userInfoDao;

  // Returns the helper through which every later connection is opened. The RoomOpenHelper callback
  // receives the delegate, the schema version and two hash strings, the first of which is the same
  // literal that createAllTables writes into room_master_table.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) declares schema version 4; when an existing file has a lower version,
    // RoomOpenHelper runs the configured migrations and then calls validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a fresh file, and again after dropAllTables when the schema is rebuilt. IF NOT
      // EXISTS turns each statement into a no-op for a table that already exists, so it never
      // clears data. Column types and NOT NULL flags here must agree exactly with the TableInfo
      // expectations in validateMigration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an explicit key without AUTOINCREMENT, so callers supply it, and a second row with
        // the same id violates the primary key. Every location field, including the coordinates,
        // is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`id` INTEGER NOT NULL, `latitude` TEXT, `longitude` TEXT, `address` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `countryId` TEXT, `provinceId` TEXT, `cityId` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids that keep increasing and are not reused after
        // rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TagEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `isSelectTag` INTEGER NOT NULL, `isUserTag` INTEGER NOT NULL, `systemId` TEXT)");
        // The key is name, not id, so two labels with the same name cannot coexist even when their
        // ids differ, while duplicate id values are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FilterLabelBean` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Keyed by the checkpay text; all five columns are NOT NULL, so every field must be set on
        // insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeFilterCheckPayBean` (`checkpay` TEXT NOT NULL, `pay1` INTEGER NOT NULL, `pay2` INTEGER NOT NULL, `paw1` TEXT NOT NULL, `paw2` TEXT NOT NULL, PRIMARY KEY(`checkpay`))");
        // Apart from the autoincrement id, every column is nullable, including the INTEGER columns
        // purchaseTime, type and paw, so a row can be stored with any of them missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseHistoryBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `orderId` TEXT, `purchaseToken` TEXT, `developerPayload` TEXT, `productId` TEXT, `purchaseTime` INTEGER, `signature` TEXT, `money` TEXT, `type` INTEGER, `paw` INTEGER, `packageName` TEXT)");
        // The only column is also the key, so each distinct money value occupies at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyPawCountBean` (`money` INTEGER NOT NULL, PRIMARY KEY(`money`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdsTopDiscountBean` (`id` INTEGER NOT NULL, `one` TEXT NOT NULL, `three` TEXT NOT NULL, `seven` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // skuid is the key; price is stored as REAL, a floating-point value, and every column is
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseEntity` (`skuid` TEXT NOT NULL, `goodsName` TEXT NOT NULL, `price` REAL NOT NULL, `queryKey` TEXT NOT NULL, PRIMARY KEY(`skuid`))");
        // One row per targetId. unreadMessageCount is stored as TEXT rather than as a number,
        // while sentTime and latestMessageId are NOT NULL INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatConversationsEntity` (`portraitUrl` TEXT NOT NULL, `conversationType` INTEGER NOT NULL, `senderUserName` TEXT NOT NULL, `latestMessage` TEXT NOT NULL, `unreadMessageCount` TEXT NOT NULL, `sentStatus` INTEGER NOT NULL, `sentTime` INTEGER NOT NULL, `targetId` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `latestMessageId` INTEGER NOT NULL, PRIMARY KEY(`targetId`))");
        // type is the only nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoEntity` (`userId` TEXT NOT NULL, `photo` TEXT NOT NULL, `username` TEXT NOT NULL, `type` INTEGER, PRIMARY KEY(`userId`))");
        // room_master_table holds the schema identity that RoomOpenHelper reads on open to confirm
        // the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so running createAllTables again
        // overwrites it instead of adding a duplicate. The literal must equal the first hash
        // argument passed to RoomOpenHelper at the end of createOpenHelper, or opening the file
        // fails with an identity mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"40a37d450145513a7a63ab7ef14e968f\")");
      }

      // Drops only the ten entity tables and leaves room_master_table in place; its row is
      // rewritten by the next createAllTables. IF EXISTS lets this run on a partly built file
      // without error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CityEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TagEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FilterLabelBean`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeFilterCheckPayBean`");
        _db.execSQL("DROP TABLE IF EXISTS `PurchaseHistoryBean`");
        _db.execSQL("DROP TABLE IF EXISTS `MyPawCountBean`");
        _db.execSQL("DROP TABLE IF EXISTS `AdsTopDiscountBean`");
        _db.execSQL("DROP TABLE IF EXISTS `PurchaseEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatConversationsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoEntity`");
      }

      // Called after createAllTables on a brand-new file. It forwards the event to each callback
      // registered on the database builder, in registration order. mCallbacks is null when none
      // were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned and the invalidation tracker is initialized on this connection
      // before any user callback runs, so queries made from those callbacks see a ready database
      // and are tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations on an upgraded file. For each table it builds the expected TableInfo
      // and compares it with the live table. The first mismatch throws IllegalStateException with
      // both shapes in the message, which stops the database from opening with a schema the DAOs
      // do not expect.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is built as (name, type, notNull, primaryKeyPosition); position 0 means the
        // column is not part of the key and 1 means it is the first key column. The map capacity
        // equals the column count, 10 here.
        final HashMap<String, TableInfo.Column> _columnsCityEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsCityEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCityEntity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsCityEntity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsCityEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsCityEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsCityEntity.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsCityEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsCityEntity.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0));
        _columnsCityEntity.put("provinceId", new TableInfo.Column("provinceId", "TEXT", false, 0));
        _columnsCityEntity.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0));
        // No foreign keys or indices are expected, so the file's table must have none either for
        // equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityEntity = new TableInfo("CityEntity", _columnsCityEntity, _foreignKeysCityEntity, _indicesCityEntity);
        // TableInfo.read inspects the table as it actually exists in the file; equals then
        // compares name, columns, foreign keys and indices.
        final TableInfo _existingCityEntity = TableInfo.read(_db, "CityEntity");
        // For example, a migration that created latitude as REAL instead of TEXT produces a column
        // mismatch here and throws, naming the expected and found definitions.
        if (! _infoCityEntity.equals(_existingCityEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CityEntity(com.quaribex.mcatch.db.entity.CityEntity).\n"
                  + " Expected:\n" + _infoCityEntity + "\n"
                  + " Found:\n" + _existingCityEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTagEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTagEntity.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsTagEntity.put("isSelectTag", new TableInfo.Column("isSelectTag", "INTEGER", true, 0));
        _columnsTagEntity.put("isUserTag", new TableInfo.Column("isUserTag", "INTEGER", true, 0));
        _columnsTagEntity.put("systemId", new TableInfo.Column("systemId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagEntity = new TableInfo("TagEntity", _columnsTagEntity, _foreignKeysTagEntity, _indicesTagEntity);
        final TableInfo _existingTagEntity = TableInfo.read(_db, "TagEntity");
        if (! _infoTagEntity.equals(_existingTagEntity)) {
          throw new IllegalStateException("Migration didn't properly handle TagEntity(com.quaribex.mcatch.db.entity.TagEntity).\n"
                  + " Expected:\n" + _infoTagEntity + "\n"
                  + " Found:\n" + _existingTagEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterLabelBean = new HashMap<String, TableInfo.Column>(3);
        // Here id is NOT NULL but at key position 0, while name carries key position 1, mirroring
        // PRIMARY KEY(`name`) in createAllTables.
        _columnsFilterLabelBean.put("id", new TableInfo.Column("id", "TEXT", true, 0));
        _columnsFilterLabelBean.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsFilterLabelBean.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterLabelBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterLabelBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterLabelBean = new TableInfo("FilterLabelBean", _columnsFilterLabelBean, _foreignKeysFilterLabelBean, _indicesFilterLabelBean);
        final TableInfo _existingFilterLabelBean = TableInfo.read(_db, "FilterLabelBean");
        if (! _infoFilterLabelBean.equals(_existingFilterLabelBean)) {
          throw new IllegalStateException("Migration didn't properly handle FilterLabelBean(com.quaribex.mcatch.data.protocal.bean.FilterLabelBean).\n"
                  + " Expected:\n" + _infoFilterLabelBean + "\n"
                  + " Found:\n" + _existingFilterLabelBean);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeFilterCheckPayBean = new HashMap<String, TableInfo.Column>(5);
        // checkpay is the sole key column at position 1.
        _columnsHomeFilterCheckPayBean.put("checkpay", new TableInfo.Column("checkpay", "TEXT", true, 1));
        _columnsHomeFilterCheckPayBean.put("pay1", new TableInfo.Column("pay1", "INTEGER", true, 0));
        _columnsHomeFilterCheckPayBean.put("pay2", new TableInfo.Column("pay2", "INTEGER", true, 0));
        _columnsHomeFilterCheckPayBean.put("paw1", new TableInfo.Column("paw1", "TEXT", true, 0));
        _columnsHomeFilterCheckPayBean.put("paw2", new TableInfo.Column("paw2", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeFilterCheckPayBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeFilterCheckPayBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeFilterCheckPayBean = new TableInfo("HomeFilterCheckPayBean", _columnsHomeFilterCheckPayBean, _foreignKeysHomeFilterCheckPayBean, _indicesHomeFilterCheckPayBean);
        final TableInfo _existingHomeFilterCheckPayBean = TableInfo.read(_db, "HomeFilterCheckPayBean");
        if (! _infoHomeFilterCheckPayBean.equals(_existingHomeFilterCheckPayBean)) {
          throw new IllegalStateException("Migration didn't properly handle HomeFilterCheckPayBean(com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean).\n"
                  + " Expected:\n" + _infoHomeFilterCheckPayBean + "\n"
                  + " Found:\n" + _existingHomeFilterCheckPayBean);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchaseHistoryBean = new HashMap<String, TableInfo.Column>(12);
        _columnsPurchaseHistoryBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPurchaseHistoryBean.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        // purchaseTime, type and paw are expected as nullable (notNull false), matching the CREATE
        // statement; a migration that adds them as NOT NULL fails this check.
        _columnsPurchaseHistoryBean.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", false, 0));
        _columnsPurchaseHistoryBean.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("money", new TableInfo.Column("money", "TEXT", false, 0));
        _columnsPurchaseHistoryBean.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsPurchaseHistoryBean.put("paw", new TableInfo.Column("paw", "INTEGER", false, 0));
        _columnsPurchaseHistoryBean.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseHistoryBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseHistoryBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseHistoryBean = new TableInfo("PurchaseHistoryBean", _columnsPurchaseHistoryBean, _foreignKeysPurchaseHistoryBean, _indicesPurchaseHistoryBean);
        final TableInfo _existingPurchaseHistoryBean = TableInfo.read(_db, "PurchaseHistoryBean");
        if (! _infoPurchaseHistoryBean.equals(_existingPurchaseHistoryBean)) {
          throw new IllegalStateException("Migration didn't properly handle PurchaseHistoryBean(com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean).\n"
                  + " Expected:\n" + _infoPurchaseHistoryBean + "\n"
                  + " Found:\n" + _existingPurchaseHistoryBean);
        }
        final HashMap<String, TableInfo.Column> _columnsMyPawCountBean = new HashMap<String, TableInfo.Column>(1);
        // Single column, key position 1.
        _columnsMyPawCountBean.put("money", new TableInfo.Column("money", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyPawCountBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyPawCountBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyPawCountBean = new TableInfo("MyPawCountBean", _columnsMyPawCountBean, _foreignKeysMyPawCountBean, _indicesMyPawCountBean);
        final TableInfo _existingMyPawCountBean = TableInfo.read(_db, "MyPawCountBean");
        if (! _infoMyPawCountBean.equals(_existingMyPawCountBean)) {
          throw new IllegalStateException("Migration didn't properly handle MyPawCountBean(com.quaribex.mcatch.data.protocal.bean.MyPawCountBean).\n"
                  + " Expected:\n" + _infoMyPawCountBean + "\n"
                  + " Found:\n" + _existingMyPawCountBean);
        }
        final HashMap<String, TableInfo.Column> _columnsAdsTopDiscountBean = new HashMap<String, TableInfo.Column>(4);
        _columnsAdsTopDiscountBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdsTopDiscountBean.put("one", new TableInfo.Column("one", "TEXT", true, 0));
        _columnsAdsTopDiscountBean.put("three", new TableInfo.Column("three", "TEXT", true, 0));
        _columnsAdsTopDiscountBean.put("seven", new TableInfo.Column("seven", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdsTopDiscountBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdsTopDiscountBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdsTopDiscountBean = new TableInfo("AdsTopDiscountBean", _columnsAdsTopDiscountBean, _foreignKeysAdsTopDiscountBean, _indicesAdsTopDiscountBean);
        final TableInfo _existingAdsTopDiscountBean = TableInfo.read(_db, "AdsTopDiscountBean");
        if (! _infoAdsTopDiscountBean.equals(_existingAdsTopDiscountBean)) {
          throw new IllegalStateException("Migration didn't properly handle AdsTopDiscountBean(com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean).\n"
                  + " Expected:\n" + _infoAdsTopDiscountBean + "\n"
                  + " Found:\n" + _existingAdsTopDiscountBean);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchaseEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsPurchaseEntity.put("skuid", new TableInfo.Column("skuid", "TEXT", true, 1));
        _columnsPurchaseEntity.put("goodsName", new TableInfo.Column("goodsName", "TEXT", true, 0));
        // price must be REAL; a file that stores it as INTEGER fails the comparison.
        _columnsPurchaseEntity.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsPurchaseEntity.put("queryKey", new TableInfo.Column("queryKey", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseEntity = new TableInfo("PurchaseEntity", _columnsPurchaseEntity, _foreignKeysPurchaseEntity, _indicesPurchaseEntity);
        final TableInfo _existingPurchaseEntity = TableInfo.read(_db, "PurchaseEntity");
        if (! _infoPurchaseEntity.equals(_existingPurchaseEntity)) {
          throw new IllegalStateException("Migration didn't properly handle PurchaseEntity(com.quaribex.mcatch.db.entity.PurchaseEntity).\n"
                  + " Expected:\n" + _infoPurchaseEntity + "\n"
                  + " Found:\n" + _existingPurchaseEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsChatConversationsEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsChatConversationsEntity.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", true, 0));
        _columnsChatConversationsEntity.put("conversationType", new TableInfo.Column("conversationType", "INTEGER", true, 0));
        _columnsChatConversationsEntity.put("senderUserName", new TableInfo.Column("senderUserName", "TEXT", true, 0));
        _columnsChatConversationsEntity.put("latestMessage", new TableInfo.Column("latestMessage", "TEXT", true, 0));
        // unreadMessageCount is expected as NOT NULL TEXT, not as an INTEGER.
        _columnsChatConversationsEntity.put("unreadMessageCount", new TableInfo.Column("unreadMessageCount", "TEXT", true, 0));
        _columnsChatConversationsEntity.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0));
        _columnsChatConversationsEntity.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0));
        // targetId is the key at position 1 even though it is listed eighth; key position, not
        // column order, decides the primary key.
        _columnsChatConversationsEntity.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 1));
        _columnsChatConversationsEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        _columnsChatConversationsEntity.put("latestMessageId", new TableInfo.Column("latestMessageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatConversationsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatConversationsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatConversationsEntity = new TableInfo("ChatConversationsEntity", _columnsChatConversationsEntity, _foreignKeysChatConversationsEntity, _indicesChatConversationsEntity);
        final TableInfo _existingChatConversationsEntity = TableInfo.read(_db, "ChatConversationsEntity");
        if (! _infoChatConversationsEntity.equals(_existingChatConversationsEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ChatConversationsEntity(com.quaribex.mcatch.db.entity.ChatConversationsEntity).\n"
                  + " Expected:\n" + _infoChatConversationsEntity + "\n"
                  + " Found:\n" + _existingChatConversationsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfoEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsUserInfoEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUserInfoEntity.put("photo", new TableInfo.Column("photo", "TEXT", true, 0));
        _columnsUserInfoEntity.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        // type is the only column in this table expected to be nullable.
        _columnsUserInfoEntity.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoEntity = new TableInfo("UserInfoEntity", _columnsUserInfoEntity, _foreignKeysUserInfoEntity, _indicesUserInfoEntity);
        final TableInfo _existingUserInfoEntity = TableInfo.read(_db, "UserInfoEntity");
        if (! _infoUserInfoEntity.equals(_existingUserInfoEntity)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfoEntity(com.quaribex.mcatch.db.entity.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfoEntity + "\n"
                  + " Found:\n" + _existingUserInfoEntity);
        }
      }
    }, "40a37d450145513a7a63ab7ef14e968f", "bd27e17c1ae1a53238d9469b2341f33a");
    // The configuration name becomes the database file name; under SupportSQLiteOpenHelper a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the database configuration chooses the SQLite implementation;
    // attaching the callback routes create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly these table names so observers are told after writes. A table left
  // off this list would never trigger notifications, and each name must match its CREATE statement
  // exactly.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CityEntity","TagEntity","FilterLabelBean","HomeFilterCheckPayBean","PurchaseHistoryBean","MyPawCountBean","AdsTopDiscountBean","PurchaseEntity","ChatConversationsEntity","UserInfoEntity");
  }

  // Deletes every row but keeps the tables and their schema. assertNotMainThread throws on the
  // main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If a statement throws, setTransactionSuccessful is
      // never reached and endTransaction rolls every table back, so the tables are either all
      // emptied or left unchanged.
      super.beginTransaction();
      // With no foreign keys declared, the order of these deletes has no effect.
      _db.execSQL("DELETE FROM `CityEntity`");
      _db.execSQL("DELETE FROM `TagEntity`");
      _db.execSQL("DELETE FROM `FilterLabelBean`");
      _db.execSQL("DELETE FROM `HomeFilterCheckPayBean`");
      _db.execSQL("DELETE FROM `PurchaseHistoryBean`");
      _db.execSQL("DELETE FROM `MyPawCountBean`");
      _db.execSQL("DELETE FROM `AdsTopDiscountBean`");
      _db.execSQL("DELETE FROM `PurchaseEntity`");
      _db.execSQL("DELETE FROM `ChatConversationsEntity`");
      _db.execSQL("DELETE FROM `UserInfoEntity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, so the connection is never left holding an open
      // transaction.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main file; the returned cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer one. Otherwise it rebuilds the file to release the space freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unsynchronized read returns the cached DAO on the common
  // path, and the second null check under the lock stops two racing threads from each creating an
  // instance. The CityDao_Impl is bound to this database instance.
  @Override
  public CityDao getCompanyDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      // Locks on the database object itself, which every getter shares, so the creation of
      // different DAOs is also serialized.
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  // Same lazy, locked pattern; the TagDao_Impl is built on the first call and the cached one is
  // returned afterwards.
  @Override
  public TagDao getTagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // Creates the FilerLabelDao_Impl at most once, on first request, under the shared database lock.
  @Override
  public FilerLabelDao getFilterLabel() {
    if (_filerLabelDao != null) {
      return _filerLabelDao;
    } else {
      synchronized(this) {
        if(_filerLabelDao == null) {
          _filerLabelDao = new FilerLabelDao_Impl(this);
        }
        return _filerLabelDao;
      }
    }
  }

  // Same pattern for CheckUserPayDao; concurrent first calls still receive the same instance.
  @Override
  public CheckUserPayDao getCheckUserPay() {
    if (_checkUserPayDao != null) {
      return _checkUserPayDao;
    } else {
      synchronized(this) {
        if(_checkUserPayDao == null) {
          _checkUserPayDao = new CheckUserPayDao_Impl(this);
        }
        return _checkUserPayDao;
      }
    }
  }

  // Lazily creates and caches the PurchaseDao_Impl, bound to this database.
  @Override
  public PurchaseDao getPurchase() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
        return _purchaseDao;
      }
    }
  }

  // Same pattern for MyPawDao; after the first call the volatile read alone serves every request.
  @Override
  public MyPawDao getMyPaw() {
    if (_myPawDao != null) {
      return _myPawDao;
    } else {
      synchronized(this) {
        if(_myPawDao == null) {
          _myPawDao = new MyPawDao_Impl(this);
        }
        return _myPawDao;
      }
    }
  }

  // Creates the AdsTopPinDiscountDao_Impl once under the database lock and returns the cached
  // instance afterwards.
  @Override
  public AdsTopPinDiscountDao getAdsTopPinDiscount() {
    if (_adsTopPinDiscountDao != null) {
      return _adsTopPinDiscountDao;
    } else {
      synchronized(this) {
        if(_adsTopPinDiscountDao == null) {
          _adsTopPinDiscountDao = new AdsTopPinDiscountDao_Impl(this);
        }
        return _adsTopPinDiscountDao;
      }
    }
  }

  // Lazily creates and caches the GoodsDao_Impl, bound to this database.
  @Override
  public GoodsDao getGoodsDao() {
    if (_goodsDao != null) {
      return _goodsDao;
    } else {
      synchronized(this) {
        if(_goodsDao == null) {
          _goodsDao = new GoodsDao_Impl(this);
        }
        return _goodsDao;
      }
    }
  }

  // Same pattern for ChatConversationsDao; the null check inside the lock prevents a second
  // instance when two threads race on the first call.
  @Override
  public ChatConversationsDao getChatConversations() {
    if (_chatConversationsDao != null) {
      return _chatConversationsDao;
    } else {
      synchronized(this) {
        if(_chatConversationsDao == null) {
          _chatConversationsDao = new ChatConversationsDao_Impl(this);
        }
        return _chatConversationsDao;
      }
    }
  }

  // Last lazy getter; the UserInfoDao_Impl is created once per database instance and reused for
  // every later call.
  @Override
  public UserInfoDao getUserInfo() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }
}
