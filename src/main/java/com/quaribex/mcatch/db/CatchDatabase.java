/*
 * Defines the app's Room database of ten entity tables at schema version 4 and gives out one
 * process-wide instance through getInstance. Callers obtain DAOs from the abstract getters, whose
 * implementations Room supplies. The first getInstance call builds the database, and every later
 * call returns that same object.
 */
package com.quaribex.mcatch.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean;
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean;
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean;
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean;
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean;
import com.quaribex.mcatch.db.dao.AdsTopPinDiscountDao;
import com.quaribex.mcatch.db.dao.ChatConversationsDao;
import com.quaribex.mcatch.db.dao.CheckUserPayDao;
import com.quaribex.mcatch.db.dao.CityDao;
import com.quaribex.mcatch.db.dao.FilerLabelDao;
import com.quaribex.mcatch.db.dao.GoodsDao;
import com.quaribex.mcatch.db.dao.MyPawDao;
import com.quaribex.mcatch.db.dao.PurchaseDao;
import com.quaribex.mcatch.db.dao.TagDao;
import com.quaribex.mcatch.db.dao.UserInfoDao;
import com.quaribex.mcatch.db.entity.ChatConversationsEntity;
import com.quaribex.mcatch.db.entity.CityEntity;
import com.quaribex.mcatch.db.entity.PurchaseEntity;
import com.quaribex.mcatch.db.entity.TagEntity;
import com.quaribex.mcatch.db.entity.UserInfoEntity;

@Database(entities = {CityEntity.class, TagEntity.class, FilterLabelBean.class,
    HomeFilterCheckPayBean.class, PurchaseHistoryBean.class, MyPawCountBean.class, AdsTopDiscountBean.class,
    PurchaseEntity.class, ChatConversationsEntity.class, UserInfoEntity.class},
    exportSchema = false, version = 4)
public abstract class CatchDatabase extends RoomDatabase {
    private static final String DB_NAME = "MiXY_DATABASE.db";

    // Marked volatile so that a thread which sees a non-null value after the unlocked check also
    // sees a fully built database.
    private static volatile CatchDatabase instance;

    public abstract CityDao getCompanyDao();
    public abstract TagDao getTagDao();
    public abstract FilerLabelDao getFilterLabel();
    public abstract CheckUserPayDao getCheckUserPay();
    public abstract PurchaseDao getPurchase();
    public abstract MyPawDao getMyPaw();
    public abstract AdsTopPinDiscountDao getAdsTopPinDiscount();
    public abstract GoodsDao getGoodsDao();
    public abstract ChatConversationsDao getChatConversations();
    public abstract UserInfoDao getUserInfo();

    // Double-checked locking: the outer check skips the lock once the database exists, and the
    // inner check stops two threads that both saw null from building it twice. Only the first
    // caller's context is ever used.
    public static CatchDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CatchDatabase.class) {
                if (instance == null) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }

    // fallbackToDestructiveMigration drops and recreates all tables when the stored version
    // differs from 4 and no migration is given, so cached rows are lost. allowMainThreadQueries
    // lets DAO calls run on the UI thread.
    private static CatchDatabase create(Context context) {
        return Room.databaseBuilder(context, CatchDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }
}
