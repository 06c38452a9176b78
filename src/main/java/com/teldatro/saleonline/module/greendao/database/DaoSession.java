/*
 * Builds this session's DAO for the Company entity from the master's shared configuration and
 * exposes it through getCompanyDao.
 */
package com.teldatro.saleonline.module.greendao.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database session, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig companyDaoConfig;

    private final CompanyDao companyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configuration is cloned so that the identity scope set next belongs to this session
        // only and does not change the master's map.
        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        companyDao = new CompanyDao(companyDaoConfig, this);

        registerDao(Company.class, companyDao);
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }
}
