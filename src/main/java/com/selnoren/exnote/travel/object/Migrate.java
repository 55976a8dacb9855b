/*
 * Copies every Category, Travel, Budget, RemovedPhoto, Transaction and Photo from a source Realm
 * into a target Realm, replacing what the target held. In JSON mode each table is exported as JSON
 * and every object gets a fresh random UUID as its _id plus the target's partition name. An
 * old-to-new id map is filled table by table so that later tables can rewrite their reference
 * fields, and date strings are reshaped into a T-separated form ending in .000Z. The loop order
 * matters: travels before budgets, budgets before transactions, transactions before photos, and
 * photos before a second travel pass. Both modes clear and refill the target inside one write
 * transaction.
 */
package com.selnoren.exnote.travel.object;

import app.shape.TravelDbUtils;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.RemovedPhoto;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every call starts with an empty id map and shares nothing with other calls.
 */
public class Migrate {
    /**
     * Returns false only when a JSON field cannot be read or imported in JSON mode; a failed
     * import cancels the write, so the target keeps its data. When isJsonFormat is
     * false, the objects are copied as they are: they keep their original ids and get no partition
     * or owner fields.
     */
    public boolean migrateWithRealm(Realm sourceRealm, Realm targetRealm, boolean isJsonFormat) {
        // Each query takes every object of its type with no filter; the same six results feed both
        // the JSON branch and the copy branch.
        RealmResults<Budget> realmBudgets = sourceRealm.where(Budget.class).findAll();
        RealmResults<Category> realmCategories = sourceRealm.where(Category.class).findAll();
        RealmResults<Photo> realmPhotos = sourceRealm.where(Photo.class).findAll();
        RealmResults<RemovedPhoto> realmRemovedPhotos = sourceRealm.where(RemovedPhoto.class).findAll();
        RealmResults<Transaction> realmTransactions = sourceRealm.where(Transaction.class).findAll();
        RealmResults<Travel> realmTravels = sourceRealm.where(Travel.class).findAll();

        // One map serves all six tables, keyed only by the old id string, so lookups do not say
        // which table an id came from. An id with no entry yields null, and putting null into an
        // org.json object removes that field.
        Map<String, String> realmIdMappings = new HashMap<>();

        // The target's partition name is written both as _partition and as owner_id on the
        // converted objects.
        String realmUserId = TravelDbUtils.getPartitionName(targetRealm);

        if (isJsonFormat) {
            try {
                // The results are serialized and then parsed into JSONArrays so that the objects
                // can be edited before the import.
                String categoriesJsonString = realmCategories.asJSON();
                String travelsJsonString = realmTravels.asJSON();
                String budgetsJsonString = realmBudgets.asJSON();
                String photosJsonString = realmPhotos.asJSON();
                String removedPhotosJsonString = realmRemovedPhotos.asJSON();
                String transactionsJsonString = realmTransactions.asJSON();

                JSONArray categoriesJsonArray = new JSONArray(categoriesJsonString);
                JSONArray travelsJsonArray = new JSONArray(travelsJsonString);
                JSONArray budgetsJsonArray = new JSONArray(budgetsJsonString);
                JSONArray photosJsonArray = new JSONArray(photosJsonString);
                JSONArray removedPhotosJsonArray = new JSONArray(removedPhotosJsonString);
                JSONArray transactionsJsonArray = new JSONArray(transactionsJsonString);

                // Category 테이블 오브젝트 변환
                for (int i = 0; i < categoriesJsonArray.length(); i++) {
                    // getJSONObject hands back the element held inside the array, so the puts
                    // below change the array that is imported later.
                    JSONObject categoryJsonObject = categoriesJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    // getString throws JSONException when _id is missing, which sends control to
                    // the catch block and makes the method return false.
                    realmIdMappings.put(categoryJsonObject.getString("_id"), newUuid);

                    categoryJsonObject.put("_id", newUuid);
                    categoryJsonObject.put("_partition", realmUserId);
                    categoryJsonObject.put("owner_id", realmUserId);
                }

                // Travel 테이블 오브젝트 변환
                for (int i = 0; i < travelsJsonArray.length(); i++) {
                    JSONObject travelJsonObject = travelsJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    realmIdMappings.put(travelJsonObject.getString("_id"), newUuid);

                    travelJsonObject.put("_id", newUuid);
                    travelJsonObject.put("_partition", realmUserId);
                    travelJsonObject.put("owner_id", realmUserId);

                    // 날짜 형식 변환 (realm 날짜 -> mongoDB 날짜)
                    String startDate = travelJsonObject.getString("startDate");
                    String endDate = travelJsonObject.getString("endDate");
                    // A date is changed only when it is neither empty nor the text null. Otherwise
                    // the space between date and time becomes T and .000Z is appended, so a value
                    // shaped like "D t" becomes "DTt.000Z".
                    if (!startDate.isEmpty() && !startDate.equals("null")) {
                        String mongoStartDate = startDate.replace(" ", "T");
                        travelJsonObject.put("startDate", mongoStartDate + ".000Z");
                    }
                    if (!endDate.isEmpty() && !endDate.equals("null")) {
                        String mongoEndDate = endDate.replace(" ", "T");
                        travelJsonObject.put("endDate", mongoEndDate + ".000Z");
                    }
                }

                // Budget 테이블 오브젝트 변환
                for (int i = 0; i < budgetsJsonArray.length(); i++) {
                    JSONObject budgetJsonObject = budgetsJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    realmIdMappings.put(budgetJsonObject.getString("_id"), newUuid);

                    budgetJsonObject.put("_id", newUuid);
                    budgetJsonObject.put("_partition", realmUserId);
                    budgetJsonObject.put("owner_id", realmUserId);

                    // travelId 매핑
                    String realmTravelId = budgetJsonObject.getString("travelId");
                    // Every travel id is already in the map because the travel loop ran first, so
                    // this resolves unless the budget names a travel that the source does not
                    // hold.
                    budgetJsonObject.put("travelId", realmIdMappings.get(realmTravelId));

                    // Embedded Object 변환
                    JSONObject exchangeRateObject = budgetJsonObject.getJSONObject("exchangeRate");
                    String realmDate = exchangeRateObject.getString("lastUpdate");
                    String mongoDate = realmDate.replace(" ", "T") + ".000Z";
                    exchangeRateObject.put("lastUpdate", mongoDate);
                }

                // RemovedPhoto 테이블 오브젝트 변환
                for (int i = 0; i < removedPhotosJsonArray.length(); i++) {
                    JSONObject removePhotoJsonObject = removedPhotosJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    realmIdMappings.put(removePhotoJsonObject.getString("_id"), newUuid);

                    removePhotoJsonObject.put("_id", newUuid);
                    // Only _partition is set on removed photos; no owner_id field is added here.
                    removePhotoJsonObject.put("_partition", realmUserId);

                    // 날짜 형식 변환 (realm 날짜 -> mongoDB 날짜)
                    String removedDate = removePhotoJsonObject.getString("removedDate");
                    if (!removedDate.isEmpty() && !removedDate.equals("null")) {
                        String mongoRemovedDate = removedDate.replace(" ", "T");
                        removePhotoJsonObject.put("removedDate", mongoRemovedDate + ".000Z");
                    }
                }

                // Transaction 테이블 오브젝트 변환
                for (int i = 0; i < transactionsJsonArray.length(); i++) {
                    JSONObject transactionJsonObject = transactionsJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    realmIdMappings.put(transactionJsonObject.getString("_id"), newUuid);

                    transactionJsonObject.put("_id", newUuid);
                    transactionJsonObject.put("_partition", realmUserId);
                    transactionJsonObject.put("owner_id", realmUserId);

                    // 외래 키 매핑
                    String realmTravelId = transactionJsonObject.getString("travelId");
                    String realmBudgetId = transactionJsonObject.getString("budgetId");
                    // Travel and budget ids were mapped by the earlier loops. A transaction whose
                    // budget id is unknown loses its budgetId field through the null put.
                    transactionJsonObject.put("travelId", realmIdMappings.get(realmTravelId));
                    transactionJsonObject.put("budgetId", realmIdMappings.get(realmBudgetId));

                    String realmCategoryId = transactionJsonObject.getString("categoryId");
                    // An empty categoryId is kept as an empty string rather than being looked up,
                    // since it never appears as a key in the map.
                    if (!realmCategoryId.isEmpty()) {
                        transactionJsonObject.put("categoryId", realmIdMappings.get(realmCategoryId));
                    }

                    // 날짜 형식 변환 (realm 날짜 -> mongoDB 날짜)
                    String realmRegDate = transactionJsonObject.getString("regDate");
                    String realmTransactionDate = transactionJsonObject.getString("transactionDate");

                    // There is no empty check here, so an empty regDate turns into the bare text
                    // .000Z.
                    String mongoRegDate = realmRegDate.replace(" ", "T") + ".000Z";
                    String mongoTransactionDate = realmTransactionDate.replace(" ", "T") + ".000Z";

                    transactionJsonObject.put("regDate", mongoRegDate);
                    transactionJsonObject.put("transactionDate", mongoTransactionDate);
                }

                // Photo 테이블 오브젝트 변환
                for (int i = 0; i < photosJsonArray.length(); i++) {
                    JSONObject photoJsonObject = photosJsonArray.getJSONObject(i);

                    // MongoDB Object ID 생성
                    String newUuid = UUID.randomUUID().toString();
                    realmIdMappings.put(photoJsonObject.getString("_id"), newUuid);

                    photoJsonObject.put("_id", newUuid);
                    photoJsonObject.put("_partition", realmUserId);
                    photoJsonObject.put("owner_id", realmUserId);

                    String realmTravelId = photoJsonObject.getString("travelId");
                    String realmTransactionId = photoJsonObject.getString("transactionId");

                    // Both photo links are skipped when they are empty or the text null, so a
                    // photo can point to a travel, a transaction or neither.
                    if (!realmTravelId.isEmpty() && !realmTravelId.equals("null")) {
                        photoJsonObject.put("travelId", realmIdMappings.get(realmTravelId));
                    }
                    if (!realmTransactionId.isEmpty() && !realmTransactionId.equals("null")) {
                        photoJsonObject.put("transactionId", realmIdMappings.get(realmTransactionId));
                    }
                }

                // 외래 키 매핑 - Travel 테이블
                for (int i = 0; i < travelsJsonArray.length(); i++) {
                    // This second pass is needed because a travel can refer to a photo, and photo
                    // ids are only mapped after the photo loop above has run. folderTravelId
                    // points at another travel, which the first travel pass already mapped.
                    JSONObject travelJsonObject = travelsJsonArray.getJSONObject(i);

                    // 외래 키 매핑 - Travel 테이블
                    String realmFolderTravelId = travelJsonObject.getString("folderTravelId");
                    String realmCustomCoverPhotoId = travelJsonObject.getString("customCoverPhotoId");
                    if (!realmFolderTravelId.isEmpty()) {
                        travelJsonObject.put("folderTravelId", realmIdMappings.get(realmFolderTravelId));
                    }

                    if (!realmCustomCoverPhotoId.isEmpty()) {
                        travelJsonObject.put("customCoverPhotoId", realmIdMappings.get(realmCustomCoverPhotoId));
                    }
                }

                // json 복원처리
                targetRealm.beginTransaction();
                targetRealm.delete(Category.class);
                targetRealm.delete(Budget.class);
                targetRealm.delete(Transaction.class);
                targetRealm.delete(RemovedPhoto.class);
                targetRealm.delete(Travel.class);
                targetRealm.delete(Photo.class);

                targetRealm.createAllFromJson(Category.class, categoriesJsonArray);
                // Budgets are passed as a JSON string while the other tables pass the array
                // itself. Both forms carry the same content.
                targetRealm.createAllFromJson(Budget.class, budgetsJsonArray.toString());
                targetRealm.createAllFromJson(Transaction.class, transactionsJsonArray);
                targetRealm.createAllFromJson(RemovedPhoto.class, removedPhotosJsonArray);
                targetRealm.createAllFromJson(Travel.class, travelsJsonArray);
                targetRealm.createAllFromJson(Photo.class, photosJsonArray);
                targetRealm.commitTransaction();
                return true;
            } catch (JSONException | RealmException e) {
                // The cancel runs only if the failure came after beginTransaction. It drops the
                // deletes and any partial import.
                if (targetRealm.isInTransaction()) targetRealm.cancelTransaction();
                System.err.println("JSON parsing error");
                e.printStackTrace();
                return false;
            }
        } else {
            // 대상 Realm의 기존 데이터 삭제 후 sourceRealm 데이터 복사
            targetRealm.beginTransaction();
            targetRealm.delete(Category.class);
            targetRealm.delete(Budget.class);
            targetRealm.delete(Transaction.class);
            targetRealm.delete(RemovedPhoto.class);
            targetRealm.delete(Travel.class);
            targetRealm.delete(Photo.class);

            // copyToRealmOrUpdate matches objects by primary key, so two source objects with the
            // same id would end up as one object in the target.
            targetRealm.copyToRealmOrUpdate(realmCategories);
            targetRealm.copyToRealmOrUpdate(realmTravels);
            targetRealm.copyToRealmOrUpdate(realmBudgets);
            targetRealm.copyToRealmOrUpdate(realmRemovedPhotos);
            targetRealm.copyToRealmOrUpdate(realmTransactions);
            targetRealm.copyToRealmOrUpdate(realmPhotos);

            targetRealm.commitTransaction();
            return true;
        }
    }
}
