package com.zaltalor.kvrachu.ui.fragment;

/**
 * Start screen actions. The constant chosen decides both the person filter in choosePerson and the
 * screen doActionPerson opens.
 */
enum StartFragmentButtonType {
    SUBSCRIBE,     // записаться к врачу
    PAID,          // платные услуги
    ORG,           // выбор организации
    SHEDULE,       // расписание
    CHANGE_ATTACHMENT, // изменить прикрепление
    CALL,          // заказать вызов врача на дом
    EMK,           // открыть электронную медицинскую карту ЭМК
    HEALTH_DIARY,  // дневник здоровья
    VACINA_COVID_ONLY, // вакцинация для пациента (только COVID-19)
    VACINA,        // вакцинация для пациента (по любым прививкам, не только COVID-19)
    DISP,          // диспансеризация пациента
    ATTACH,        // прикрепление
    POLL           // опросы
}
