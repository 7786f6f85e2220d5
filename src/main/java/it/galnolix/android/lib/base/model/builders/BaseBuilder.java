package it.galnolix.android.lib.base.model.builders;

import it.galnolix.android.lib.base.util.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BaseBuilder {

   static public String sBasePackage;
   protected AbstractDaoSession mDaoSession;
   protected HashMap<String, Property> mPropertiesCache;
   /**
    * Always-true condition rendered as "1=1" with no bound values, usable as a neutral term when
    * combining where clauses.
    */
   protected WhereCondition mIdentityCondition = new WhereCondition() {

      @Override
      public void appendTo(StringBuilder builder, String tableAlias) {
         builder.append("1=1");
      }

      @Override
      public void appendValuesTo(List<Object> values) {
      }
   };

   private HashMap<String, Property> getPropertiesCache() {
      if (mPropertiesCache == null) {
         mPropertiesCache = new HashMap<>();
      }
      return mPropertiesCache;
   }

   public Property getProperty(Class pClass, String pPropertyName) {
      return getProperty(pClass, pPropertyName, pPropertyName);
   }

   public Property getProperty(Class pClass, Property pProperty) {
      return getProperty(pClass, pProperty.name, pProperty.columnName);
   }

   /**
    * Ritorna la property della classe che si chiama come passato.
    */
   public Property getProperty(Class pClass, String pPropertyName, String pColumnName) {
      Property property = null;
      try {
         // Key is the simple class name plus the property name, e.g. "Patient_code".
         String key = pClass.getSimpleName() + "_" + pPropertyName;
         property = getPropertiesCache().get(key);
         if (property == null) {
            Property[] properties = mDaoSession.getDao(pClass).getProperties();
            for (Property p : properties) {
               // Matches on the property name, or on the column name lower-cased, e.g. column
               // "CODE" matches property "code".
               if (p.name.equals(pPropertyName) || p.name.equals(pColumnName.toLowerCase())) {
                  property = p;
                  break;
               }
            }
         }
         // A miss stores null, which a later get cannot tell from an absent key, so the next call
         // scans the Dao properties again.
         getPropertiesCache().put(key, property);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return property;
   }

   /**
    * Ritorna in modo implicito la classe Dao dell'entity passata.
    */
   public Class getDaoEntity(Class pBaseEntity) {
      return getDaoEntity(pBaseEntity, sBasePackage, "entities.");
   }

   /**
    * Ritorna in modo implicito la classe Dao dell'entity passata dentro il package indicato dal suffisso.
    */
   public Class getDaoEntityWithSuffix(Class pBaseEntity, String pSuffix) {
      return getDaoEntity(pBaseEntity, sBasePackage, pSuffix);
   }

   public Class getDaoEntity(Class pBaseEntity, String pBasePackage, String pSuffix) {
      if (pBasePackage == null) {
         // The class name is plain concatenation, so the base package must end with a dot, e.g.
         // "a.b.greendao." + "entities." + "Patient".
         throw new RuntimeException("basePackage is null. DEVI settare il valore nella classe [App]Application. (Es.: 'it.galnolix.android.xxappxx.infrastructure.greendao.')");
      }
      Class DaoEntity = null;
      String daoEntityName = pBaseEntity.getSimpleName();
      try {
         DaoEntity = Class.forName(pBasePackage + pSuffix + daoEntityName);
      } catch (ClassNotFoundException e) {
         LogManager.getInstance().logEvent("sBasePackage = " + pBasePackage, LogManager.LOG_LEVEL_ERROR);
         LogManager.getInstance().logEvent("Classe Dao NON trovata. Il sBasePackage è corretto? Hai generato il Dao " + pBaseEntity.getName() + " con GreenDao sull'app?", e, LogManager.LOG_LEVEL_ERROR);
      }

      return DaoEntity;
   }

   /**
    * Azzera la session cache di GreenDao. La chiamata viene eseguita via reflection; se il metodo clear non e' disponibile non fa nulla.
    */
   protected void clearDao(AbstractDaoSession session) {
      try {
         // Looked up by reflection so sessions without a clear() method are accepted; any failure
         // is ignored.
         Method method = session.getClass().getMethod("clear");
         method.invoke(session);
      } catch (SecurityException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
         //non fare nulla
      }
   }

   /**
    * Se la lista è vuota la query non viene ordinata.
    *
    * @param pOrderBy lista con le properties usate per determinare il criterio di ordinamento.
    * @param pAscending    ordine ascendente / discendente
    */
   protected List getOrderedQuery(QueryBuilder pQueryBuilder, List<Property> pOrderBy, boolean pAscending) {
	   
	   // All properties are ordered in list order and in the same direction.
	   if (pOrderBy.size() >0) {
		   if(pAscending) {
			   return pQueryBuilder.orderAsc(pOrderBy.toArray(new Property[pOrderBy.size()])).list();
		   } else {
			   return pQueryBuilder.orderDesc(pOrderBy.toArray(new Property[pOrderBy.size()])).list();
		   }
	   }
	   else {
		   return pQueryBuilder.list();
	   }
   }
}
